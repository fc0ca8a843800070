/*
 * Runnable that cancels the owning notifier's progress notification by that notifier's id, run
 * through its handler.
 */
package com.valdaza.apps.app.manager.filter;

class CancelNotificationTask implements Runnable {
    final ProgressNotifier owner;

    CancelNotificationTask(ProgressNotifier owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.notificationManager.cancel(this.owner.notificationId);
    }
}
