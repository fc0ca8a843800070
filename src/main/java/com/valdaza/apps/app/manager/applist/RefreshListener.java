/*
 * Forwards AppListListener refresh callbacks to the owning list, which rebuilds itself through
 * refreshAppList.
 */
package com.valdaza.apps.app.manager.applist;

import com.valdaza.apps.app.manager.hidden.AppListListener;

class RefreshListener implements AppListListener {
    RefreshListener(AppListView owner) {
        this.owner = owner;
    }

    final AppListView owner;

    @Override
    public void onRefresh() {
        owner.refreshAppList();
    }
}
