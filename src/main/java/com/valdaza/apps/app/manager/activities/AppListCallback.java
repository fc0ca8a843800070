/*
 * Invalidates the options menu once the app list has loaded, so the menu is rebuilt for the loaded
 * list.
 */
package com.valdaza.apps.app.manager.activities;

import com.valdaza.apps.app.manager.applist.LoadCallback;

class AppListCallback implements LoadCallback {
    final AppListActivity activity;

    AppListCallback(AppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        activity.invalidateOptionsMenu();
    }
}
