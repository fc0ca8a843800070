/*
 * Shows a progress notification with a custom RemoteViews layout, which is created, updated and
 * dismissed under one notification id, plus separate one-off completion notices. Every public
 * action posts a Runnable to a shared static Handler, so notification work runs on that handler's
 * thread in the order the calls were made. startOngoingNotification builds the Notification and
 * remembers the status message. Both updateOngoingNotification overloads rebuild only the content
 * view and re-notify that same object, so start must be called first. The icon and id setters
 * change fields that are read when those runnables run.
 */
package com.valdaza.apps.app.manager.util;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.format.Formatter;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.jrummyapps.appmanager.cloud.R;

import io.torverel.commons.android.MM_PendingIntentHelper;

import java.util.Random;

public class ProgressNotificationHelper {

    /**
     * Created during class initialisation and bound to the looper of the thread that first loads
     * the class; being static, it gives every instance one shared queue.
     */
    private static final Handler mHandler = new Handler();

    /**
     * A random non-negative id unless replaced; start, update and dismiss all use it, so set it
     * before starting or dismiss will miss the posted notification.
     */
    private int mNotificationId;
    private int mOngoingIcon;
    private int mTickerIcon;

    /**
     * Built once by startOngoingNotification and reused, with a new content view, by both update
     * overloads.
     */
    private Notification mOngoingNotification;
    private NotificationManager mNotificationManager;
    private Context mContext;
    private Bitmap mOngoingBitmap;
    private RemoteViews mRemoteView;
    /**
     * Status text from start, reused as the heading on every update, since updates take only a
     * progress message.
     */
    private String mStatusMessage;

    public ProgressNotificationHelper(final Context context) {
        mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationId = new Random().nextInt(Integer.MAX_VALUE);
        mOngoingIcon = R.drawable.ic_stat_rom_toolbox;
        mTickerIcon = R.drawable.ic_stat_rom_toolbox;
        mContext = context;
    }

    public ProgressNotificationHelper setOngoingIcon(int drawableId) {
        mOngoingIcon = drawableId;
        return this;
    }

    public ProgressNotificationHelper setTickerIcon(int drawableId) {
        mTickerIcon = drawableId;
        return this;
    }

    public ProgressNotificationHelper setNotificationId(int notificationId) {
        this.mNotificationId = notificationId;
        return this;
    }

    /**
     * A bitmap set here replaces the drawable icon inside the custom view; the small status-bar
     * icon still comes from mTickerIcon.
     */
    public ProgressNotificationHelper setOngoingIcon(Bitmap icon) {
        this.mOngoingBitmap = icon;
        return this;
    }

    public int getNotificationId() {
        return mNotificationId;
    }

    public void startOngoingNotification(final String statusMessage,
                                          final String progressMessage,
                                          final int max, final int progress) {

        // The field writes happen inside the runnable, so they share the handler thread with the
        // reads made by later posted updates.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                mStatusMessage = statusMessage;
                createOngoingNotificationView(statusMessage, progressMessage, max, progress);
                mOngoingNotification = new NotificationCompat.Builder(mContext, "general").setSmallIcon(mTickerIcon).setTicker(mStatusMessage).setWhen(System.currentTimeMillis()).build();
                // NO_CLEAR keeps the notification from being removed by clear-all, and
                // ONLY_ALERT_ONCE stops each re-notify under the same id from alerting again.
                mOngoingNotification.flags |= Notification.FLAG_NO_CLEAR;
                mOngoingNotification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
                mOngoingNotification.contentView = mRemoteView;
                mOngoingNotification.contentIntent = PendingIntent
                        .getActivity(mContext, 0, new Intent(), MM_PendingIntentHelper.appendMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT));
                // On Android 13 and later without POST_NOTIFICATIONS, posting is skipped silently,
                // yet the Notification stays stored, so later updates still find it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && mContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                mNotificationManager.notify(mNotificationId, mOngoingNotification);
            }
        });
    }

    public void updateOngoingNotification(final String progressMessage, final int max,
                                          final int progress) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                // Replaces the whole RemoteViews rather than patching it, and relies on start
                // having already set mOngoingNotification.
                createOngoingNotificationView(mStatusMessage, progressMessage, max, progress);
                mOngoingNotification.contentView = mRemoteView;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && mContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                mNotificationManager.notify(mNotificationId, mOngoingNotification);
            }
        });
    }

    /**
     * Long overload for byte counts; its view builder clamps progress, scales the bar to a
     * percentage and formats sizes.
     */
    public void updateOngoingNotification(final String progressMessage, final long max,
                                          final long progress) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                createOngoingNotificationView(mStatusMessage, progressMessage, max, progress);
                mOngoingNotification.contentView = mRemoteView;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && mContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                mNotificationManager.notify(mNotificationId, mOngoingNotification);
            }
        });
    }

    /**
     * Cancels only the ongoing id; completion notices use their own ids and remain.
     */
    public void dismissOngoingNotification() {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                mNotificationManager.cancel(mNotificationId);
            }
        });
    }

    public void showFinishedNotification(final String title, final String ticker, final String message) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                // A fresh random id per call, so each completion notice replaces neither the
                // ongoing notification nor earlier notices, barring a collision.
                int id = new Random().nextInt(Integer.MAX_VALUE);
                Intent intent = new Intent();
                PendingIntent contentIntent =
                        PendingIntent.getActivity(mContext, 0, intent, MM_PendingIntentHelper.appendMutabilityFlag(PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT));
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, "general");
                notificationBuilder.setSmallIcon(R.drawable.ic_stat_rom_toolbox);
                notificationBuilder.setWhen(System.currentTimeMillis());
                notificationBuilder.setTicker(ticker);
                // Auto-cancel removes the notice when the user taps it.
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(message);
                notificationBuilder.setContentIntent(contentIntent);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && mContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                mNotificationManager.notify(id, notificationBuilder.build());
            }
        });
    }

    /**
     * The percentage is floored: progress 3 of max 8 gives 37.5, shown as "37%" with the count "3
     * / 8". The division is done in double, so max 0 throws nothing; 0 of 0 gives NaN, which casts
     * to 0.
     */
    private void createOngoingNotificationView(String statusMessage, String progressMessage, int max, int progress) {
        double doubleValue = (progress / (double) max) * 100;
        int perc = (int) Math.floor(doubleValue);
        mRemoteView = new RemoteViews(mContext.getPackageName(), R.layout.app_ongoing_notification);
        if (mOngoingBitmap != null) {
            mRemoteView.setImageViewBitmap(R.id.status_icon, mOngoingBitmap);
        } else {
            mRemoteView.setImageViewResource(R.id.status_icon, mOngoingIcon);
        }
        mRemoteView.setProgressBar(R.id.status_progress, max, progress, false);
        mRemoteView.setTextViewText(R.id.status_pbar_perc, perc + "%");
        mRemoteView.setTextViewText(R.id.status_pbar_count, String.format("%d / %d", progress, max));
        mRemoteView.setTextViewText(R.id.status_pbar_msg, statusMessage);
        mRemoteView.setTextViewText(R.id.status_pbar_message, progressMessage);
    }

    private void createOngoingNotificationView(String statusMessage, String progressMessage, long max, long progress) {
        // Clamping keeps both the bar and the percentage at or below 100.
        if (progress > max) {
            progress = max;
        }
        double doubleValue = (progress / (double) max) * 100;
        int perc = (int) Math.floor(doubleValue);
        mRemoteView = new RemoteViews(mContext.getPackageName(), R.layout.app_ongoing_notification);
        if (mOngoingBitmap != null) {
            mRemoteView.setImageViewBitmap(R.id.status_icon, mOngoingBitmap);
        } else {
            mRemoteView.setImageViewResource(R.id.status_icon, mOngoingIcon);
        }
        // RemoteViews progress bars take int max and progress, so long values are shown as a 0 to
        // 100 percentage; for example 5,000,000 of 20,000,000 bytes gives 25.
        mRemoteView.setProgressBar(R.id.status_progress, 100, perc, false);
        mRemoteView.setTextViewText(R.id.status_pbar_perc, perc + "%");
        // Sizes use the platform short file-size formatter, so the count line reads as
        // human-readable sizes whose exact text depends on the device and locale.
        String progressFormatted = Formatter.formatShortFileSize(mContext, progress);
        String maxFormatted = Formatter.formatShortFileSize(mContext, max);
        mRemoteView.setTextViewText(R.id.status_pbar_count, String.format("%s/%s", progressFormatted, maxFormatted));
        mRemoteView.setTextViewText(R.id.status_pbar_msg, statusMessage);
        mRemoteView.setTextViewText(R.id.status_pbar_message, progressMessage);
    }
}
