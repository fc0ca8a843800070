/*
 * Refreshes the posted progress notification with byte counts, rebuilding its content view and
 * notifying again under the same id.
 */
package com.valdaza.apps.app.manager.filter;

class UpdateByteProgressTask implements Runnable {
    final ProgressNotifier owner;
    private final long max;
    private final String message;
    private final long progress;

    UpdateByteProgressTask(ProgressNotifier owner, String message, long max, long progress) {
        this.owner = owner;
        this.message = message;
        this.max = max;
        this.progress = progress;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.updateByteProgressView(this.owner.ticker, this.message, this.max, this.progress);
        // ShowProgressTask must have run first, since only it creates the notification object
        // assigned here.
        this.owner.notification.contentView = this.owner.remoteViews;
        this.owner.notificationManager.notify(this.owner.notificationId, this.owner.notification);
    }
}
