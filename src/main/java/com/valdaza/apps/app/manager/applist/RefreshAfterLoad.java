/*
 * Completes a load for an AppLoaderThread's list: it marks the owner's list ready, hides the empty
 * state and shows the list, then hands over the apps and notifies completion.
 */
package com.valdaza.apps.app.manager.applist;

import java.util.List;

class RefreshAfterLoad implements Runnable {
    private final List apps;

    RefreshAfterLoad(AppLoaderThread owner, List apps) {
        this.owner = owner;
        this.apps = apps;
    }

    final AppLoaderThread owner;

    @Override
    public void run() {
        owner.appList.listReady = true;

        owner.appList.hideEmptyState();

        owner.appList.showCurrentList();

        owner.appList.setApps(apps);

        owner.appList.notifyCompletion();
    }
}
