/*
 * Removes the action's ongoing progress notification, using the id stored on the action at the
 * moment this runs.
 */
package com.valdaza.apps.app.manager.action;

class CancelNotificationRunnable implements Runnable {

    final AppAction appAction;
    
    CancelNotificationRunnable(AppAction appAction) {
        this.appAction = appAction;
    }

    public void run() {
        appAction.getNotificationManager().cancel(appAction.notificationId);
    }
}
