/*
 * Posted by RefreshThread after each pass. The running-apps filter gets a full refreshAppList,
 * while any other filter only redraws the adapter, and only when its refreshAdapter flag is set.
 */
package com.valdaza.apps.app.manager.applist;

import com.valdaza.apps.app.manager.filter.AppFilter;

class RefreshUiTask implements Runnable {
    final RefreshThread owner;

    RefreshUiTask(RefreshThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.filterType == AppFilter.Running_Apps) {
            owner.owner.refreshAppList();
        } else {
            if (owner.owner.getAppFilter().refreshAdapter) {
                owner.owner.adapter.notifyDataSetChanged();
            }
        }
    }
}
