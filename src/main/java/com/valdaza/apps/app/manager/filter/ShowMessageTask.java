/*
 * Posts a standalone notification that is removed when tapped, with its own title, ticker and
 * message, separate from the notifier's progress entry.
 */
package com.valdaza.apps.app.manager.filter;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.valdaza.apps.DrawableResources;

import java.util.Random;

class ShowMessageTask implements Runnable {
    final ProgressNotifier owner;
    private final String message;
    private final String ticker;
    private final String title;

    /**
     * Parameter order is ticker, title, message; ProgressNotifier.showMessage reorders its
     * arguments to match.
     */
    ShowMessageTask(ProgressNotifier owner, String ticker, String title, String message) {
        this.owner = owner;
        this.ticker = ticker;
        this.title = title;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        Random rand = new Random();
        // A fresh random id per message, so messages replace neither each other nor the progress
        // notification, barring an unlikely id collision.
        int notificationId = rand.nextInt(Integer.MAX_VALUE);
        Intent intent = new Intent();
        PendingIntent contentIntent = PendingIntent.getActivity(this.owner.context, 0, intent, 1342177280);
        Notification notification = new Notification(DrawableResources.ic_stat_rom_toolbox, this.ticker, System.currentTimeMillis());
        // removed when tapped
        notification.flags |= 16;
        notification.setLatestEventInfo(this.owner.context, this.title, this.message, contentIntent);
        // From ECLAIR on, the title also serves as the notification tag, so the entry is keyed by
        // the tag and id pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            this.owner.notificationManager.notify(this.title, notificationId, notification);
        } else {
            this.owner.notificationManager.notify(notificationId, notification);
        }
    }
}
