/*
 * Handles the UPDATE_CHECKER broadcast by running UpdateChecker for the hosts file and, when it
 * reports updates, logs their names and posts a notification that opens AdBlockerActivity.
 * Broadcasts with any other action are ignored. The listener is registered before runCheck so the
 * checker has a callback when it reports; whether onUpdate runs during runCheck or later depends
 * on UpdateChecker.
 */
package com.valdaza.apps.ad.blocker.receivers;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.valdaza.apps.ad.blocker.activities.AdBlockerActivity;
import com.valdaza.apps.ad.blocker.util.UpdateChecker;
import com.jrummyapps.adblocker.R;

import io.torverel.commons.android.MM_PendingIntentHelper;

import java.util.List;

/**
 * This class responds to the update checker broadcast
 */
public class UpdateReceiver extends BroadcastReceiver {

    private static final String TAG = "UpdateReceiver";

    /**
     * Holds the checker created for the latest broadcast and is replaced each time.
     */
    private UpdateChecker mUpdateChecker;

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();

        Log.i(TAG, "onReceive()");
        Log.i(TAG, "action: " + action);

        // Only this exact action string starts a check.
        if (action.equals("com.valdaza.apps.ad.blocker.UPDATE_CHECKER")) {
            Log.i(TAG, "Checking for updates to the hosts file...");
            mUpdateChecker = new UpdateChecker(context);
            mUpdateChecker.setOnUpdateCheckListener(new UpdateChecker.OnUpdateCheckListener() {
                @Override
                public void onUpdate(List<String> updates) {
                    // Joins the names with commas, so [a, b, c] becomes "a, b, c" and an empty
                    // list gives an empty string.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < updates.size(); i++) {
                        sb.append(updates.get(i));
                        if (i < updates.size() - 1) {
                            sb.append(", ");
                        }
                    }

                    Log.i(TAG, "Updates for " + sb.toString() + " available.");
                    Intent mainIntent = new Intent(context, AdBlockerActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Request code 0 with the mutability flag from the helper; tapping opens
                    // AdBlockerActivity.
                    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, mainIntent,
                            MM_PendingIntentHelper.appendMutabilityFlag(0));
                    // Posted on the "general" channel.
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "general");
                    mBuilder.setWhen(System.currentTimeMillis());
                    mBuilder.setSmallIcon(R.drawable.ic_stat_adblocker);
                    mBuilder.setTicker(context.getString(R.string.notification_hosts_updates_available));
                    mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
                    mBuilder.setAutoCancel(true);
                    mBuilder.setContentTitle(context.getString(R.string.title_ad_detector));
                    mBuilder.setContentText(context.getString(R.string.notification_hosts_updates_available));
                    mBuilder.setContentIntent(contentIntent);
                    // On Android 13 and later nothing is posted without POST_NOTIFICATIONS. The id
                    // 0x10A5A differs from the ad-detection id 0xE46, so update notices replace
                    // only earlier update notices.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                            && context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Must already have user approval for notifications.
                        return;
                    }
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                            .notify(0x10A5A, mBuilder.build());
                }
            });
            // Runs after the listener is set so results reach onUpdate.
            mUpdateChecker.runCheck();
        }
    }
}
