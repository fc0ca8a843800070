/*
 * Opens the activity's sliding menu when run, so a caller can post the opening as a task.
 */
package com.valdaza.apps.app.manager.activities;

class AppManagerSlideOpener implements Runnable {
    final AppManagerActivity activity;

    AppManagerSlideOpener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showMenu();
    }
}
