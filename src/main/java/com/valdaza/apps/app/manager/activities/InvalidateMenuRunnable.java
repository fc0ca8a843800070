/*
 * Asks the held activity to rebuild its options menu each time it runs.
 */
package com.valdaza.apps.app.manager.activities;

class InvalidateMenuRunnable implements Runnable {
    private final AppManagerActivity activity;

    InvalidateMenuRunnable(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.invalidateOptionsMenu();
    }
}
