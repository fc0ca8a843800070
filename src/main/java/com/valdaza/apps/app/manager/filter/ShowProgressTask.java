/*
 * Creates and posts the ongoing progress notification that the update and cancel tasks later reuse
 * through the owner's notification id.
 */
package com.valdaza.apps.app.manager.filter;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

class ShowProgressTask implements Runnable {
    final ProgressNotifier owner;
    private final int max;
    private final String message;
    private final int progress;
    private final String title;

    ShowProgressTask(ProgressNotifier owner, String title, String message, int max, int progress) {
        this.owner = owner;
        this.title = title;
        this.message = message;
        this.max = max;
        this.progress = progress;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The stored ticker is what UpdateProgressTask and UpdateByteProgressTask pass as the
        // heading, so it persists after this first post.
        this.owner.ticker = this.title;
        this.owner.updateProgressView(this.owner.ticker, this.message, this.max, this.progress);
        this.owner.notification = new Notification(this.owner.iconRes, this.owner.ticker, System.currentTimeMillis());
        // cannot be cleared by the user and alerts only once
        Notification notification = this.owner.notification;
        notification.flags |= 32;
        Notification notification2 = this.owner.notification;
        notification2.flags |= 8;
        // The content view comes from the updateProgressView call above, so that call has to come
        // before this assignment.
        this.owner.notification.contentView = this.owner.remoteViews;
        this.owner.notification.contentIntent = PendingIntent.getActivity(this.owner.context, 0, new Intent(), 134217728);
        // Reusing the owner's id means a second showProgress replaces the existing entry instead
        // of adding another.
        this.owner.notificationManager.notify(this.owner.notificationId, this.owner.notification);
    }
}
