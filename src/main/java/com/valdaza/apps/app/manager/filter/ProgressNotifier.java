/*
 * Shows and refreshes one ongoing progress notification, plus separate one-off message
 * notifications, through NotificationManager. Each public method only posts a task to a shared
 * static Handler. That task later runs on the handler's thread, reads and writes this notifier's
 * package-private fields, and calls updateProgressView or updateByteProgressView to rebuild the
 * content view. Tasks run in posting order, so showProgress must be posted before any update call,
 * because only ShowProgressTask creates the notification that the updates reuse.
 */
package com.valdaza.apps.app.manager.filter;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.format.Formatter;
import android.widget.RemoteViews;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;

import java.util.Random;

public class ProgressNotifier {
    /**
     * The no-argument Handler binds to the Looper of the thread that initialises this class, so
     * every notifier's tasks run one at a time on that thread.
     */
    private static final Handler handler = new Handler();
    Context context;
    NotificationManager notificationManager;
    /**
     * Shared by the show, update and cancel tasks so that they all address one notification entry.
     */
    int notificationId;
    /**
     * Status bar icon; setDefaultIcon and setIcon change only the image inside the content view.
     */
    int iconRes;
    RemoteViews remoteViews;
    Notification notification;
    String ticker;
    private Bitmap icon;
    private int defaultIcon;

    public ProgressNotifier(Context pContext) {
        this.notificationManager = (NotificationManager) pContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Random rand = new Random();
        this.notificationId = rand.nextInt(Integer.MAX_VALUE);
        this.defaultIcon = DrawableResources.ic_stat_rom_toolbox;
        this.iconRes = DrawableResources.ic_stat_rom_toolbox;
        this.context = pContext;
    }

    /**
     * Example: progress 37 with max 120 gives 30.83, floored to "30%", with count text "37 / 120".
     * With pMax 0 the double division gives Infinity, or NaN for 0/0, which the int cast turns
     * into Integer.MAX_VALUE or 0.
     */
    final void updateProgressView(String pTitleAndTicker, String pMessage, int pMax, int pProgress) {
        int percentageDone = (int) Math.floor((double) pProgress / pMax * 100.0d);
        this.remoteViews = new RemoteViews(this.context.getPackageName(), LayoutIds.app_ongoing_notification);
        if (this.icon != null) {
            this.remoteViews.setImageViewBitmap(ViewIds.status_icon, this.icon);
        } else {
            this.remoteViews.setImageViewResource(ViewIds.status_icon, this.defaultIcon);
        }
        this.remoteViews.setProgressBar(ViewIds.status_progress, pMax, pProgress, false);
        this.remoteViews.setTextViewText(ViewIds.status_pbar_perc, String.valueOf(percentageDone) + "%");
        this.remoteViews.setTextViewText(ViewIds.status_pbar_count, String.format("%d / %d", Integer.valueOf(pProgress), Integer.valueOf(pMax)));
        this.remoteViews.setTextViewText(ViewIds.status_pbar_msg, pTitleAndTicker);
        this.remoteViews.setTextViewText(ViewIds.status_pbar_message, pMessage);
    }

    void updateByteProgressView(String pTitleAndTicker, String pMessage, long pMax, long pProgress) {
        // Clamping caps the percent at 100.
        if (pProgress > pMax) {
            pProgress = pMax;
        }
        int percentageDone = (int) Math.floor((double) pProgress / pMax * 100.0d);
        this.remoteViews = new RemoteViews(this.context.getPackageName(), LayoutIds.app_ongoing_notification);
        if (this.icon != null) {
            this.remoteViews.setImageViewBitmap(ViewIds.status_icon, this.icon);
        } else {
            this.remoteViews.setImageViewResource(ViewIds.status_icon, this.defaultIcon);
        }
        // ProgressBar takes int bounds, so large totals are scaled by one shared divisor. Example:
        // pMax 5,000,000,000 gives 5,000,000,000 / 2,147,483,647 = 2, plus 1 = 3, so the bar max
        // is 1,666,666,666. The percent and the text keep the unscaled byte values.
        long barScale = pMax > Integer.MAX_VALUE ? pMax / Integer.MAX_VALUE + 1 : 1;
        this.remoteViews.setProgressBar(ViewIds.status_progress, (int) (pMax / barScale), (int) (pProgress / barScale), false);
        this.remoteViews.setTextViewText(ViewIds.status_pbar_perc, String.valueOf(percentageDone) + "%");
        String max2 = null;
        String progress2 = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            max2 = Formatter.formatFileSize(this.context, pMax);
            progress2 = Formatter.formatFileSize(this.context, pProgress);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            max2 = Formatter.formatShortFileSize(this.context, pMax);
            progress2 = Formatter.formatShortFileSize(this.context, pProgress);
        }
        this.remoteViews.setTextViewText(ViewIds.status_pbar_count, String.format("%s/%s", progress2, max2));
        this.remoteViews.setTextViewText(ViewIds.status_pbar_msg, pTitleAndTicker);
        this.remoteViews.setTextViewText(ViewIds.status_pbar_message, pMessage);
    }

    public ProgressNotifier setDefaultIcon(int pResId) {
        this.defaultIcon = pResId;
        return this;
    }

    public ProgressNotifier setIcon(Bitmap pIcon) {
        this.icon = pIcon;
        return this;
    }

    public void cancel() {
        handler.post(new CancelNotificationTask(this));
    }

    public void updateProgress(String pMessage, int pMax, int pProgress) {
        handler.post(new UpdateProgressTask(this, pMessage, pMax, pProgress));
    }

    public void updateByteProgress(String pMessage, long pMax, long pProgress) {
        handler.post(new UpdateByteProgressTask(this, pMessage, pMax, pProgress));
    }

    public void showProgress(String pTitleAndTicker, String pMessage, int pMax, int pProgress) {
        handler.post(new ShowProgressTask(this, pTitleAndTicker, pMessage, pMax, pProgress));
    }

    public void showMessage(String pTitle, String pTicker, String pMessage) {
        handler.post(new ShowMessageTask(this, pTicker, pTitle, pMessage));
    }
}
