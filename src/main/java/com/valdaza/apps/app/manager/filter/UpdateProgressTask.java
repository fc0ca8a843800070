/*
 * Refreshes the posted progress notification with integer counts, swapping in a newly built
 * content view.
 */
package com.valdaza.apps.app.manager.filter;

class UpdateProgressTask implements Runnable {
    final ProgressNotifier owner;
    private final int max;
    private final String message;
    private final int progress;

    UpdateProgressTask(ProgressNotifier owner, String message, int max, int progress) {
        this.owner = owner;
        this.message = message;
        this.max = max;
        this.progress = progress;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.updateProgressView(this.owner.ticker, this.message, this.max, this.progress);
        this.owner.notification.contentView = this.owner.remoteViews;
        // Uses the same id as ShowProgressTask, so the entry is replaced in place, and the
        // only-alert-once flag set there keeps updates from alerting again.
        this.owner.notificationManager.notify(this.owner.notificationId, this.owner.notification);
    }
}
