package com.valdaza.apps.app.manager.applist;

/**
 * Runs on the UI thread and shows the apps the loader stored in owner.apps.
 */
class ShowLoadedApps implements Runnable {
    final AppLoader owner;

    ShowLoadedApps(AppLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Hide empty message layout
        owner.owner.hideEmptyState();

        // Show the list
        owner.owner.showCurrentList();

        // Set the apps to the list
        owner.owner.setApps(owner.apps);

        owner.owner.notifyCompletion();
    }
}
