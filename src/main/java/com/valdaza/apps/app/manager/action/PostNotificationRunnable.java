/*
 * Posts a one-off, tap-to-dismiss status-bar notification that carries a completion message. Each
 * run picks a fresh random id, so successive messages stack instead of replacing each other or the
 * ongoing progress notification, whose id is kept on the action.
 */
package com.valdaza.apps.app.manager.action;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.valdaza.apps.DrawableResources;

import java.util.Random;

class PostNotificationRunnable implements Runnable {

    final AppAction appAction;
    private final String contentTitle;
    private final String contentText;
    private final String ticker;

    PostNotificationRunnable(AppAction appAction, String ticker, String contentTitle, String contentText) {
        this.appAction = appAction;
        this.ticker = ticker;
        this.contentTitle = contentTitle;
        this.contentText = contentText;
    }

    @Override
    public void run() {
        final Random Rnd = new Random();
        final int nID = Rnd.nextInt(Integer.MAX_VALUE);
        Intent resultIntent = new Intent();
        // The intent is empty; request code 0 with FLAG_CANCEL_CURRENT replaces any earlier
        // pending intent built the same way, and FLAG_AUTO_CANCEL below removes the notification
        // when tapped.
        PendingIntent pendingIntent = PendingIntent.getActivity(appAction.context, 0, resultIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
        Notification n = new Notification(DrawableResources.ic_stat_rom_toolbox, ticker, System.currentTimeMillis());
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.setLatestEventInfo(appAction.context, contentTitle, contentText, pendingIntent);
        // The tagged notify overload uses contentTitle as the tag, so the tag and the random id
        // together identify this notification.
        if (Build.VERSION.SDK_INT >= 5) {
            appAction.getNotificationManager().notify(contentTitle, nID, n);
        } else {
            appAction.getNotificationManager().notify(nID, n);
        }
    }
}
