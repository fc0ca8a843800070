/*
 * Invalidates the main activity's options menu through the page listener when the delayed post
 * runs.
 */
package com.valdaza.apps.app.manager.activities;

class InvalidateMenuTask implements Runnable {
    final AppManagerPageListener listener;

    InvalidateMenuTask(AppManagerPageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.invalidateOptionsMenu();
    }
}
