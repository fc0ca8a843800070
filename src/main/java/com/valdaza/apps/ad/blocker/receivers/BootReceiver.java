/*
 * When a broadcast arrives, reschedules the weekly update-check alarm, but only if weekly checks
 * are enabled in the default preferences, using the stored day, hour and minute.
 */
package com.valdaza.apps.ad.blocker.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valdaza.apps.ad.blocker.engine.AlarmHelper;

public class BootReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        /* Schedule the next update check based on user preferences */
        boolean checkUpdates = preferences.getBoolean("adblock_check_weekly", false);
        if (checkUpdates) {
            // Unset preferences fall back to day 1, hour 12 and minute 0. 604800000 ms is 7 × 24 ×
            // 60 × 60 × 1000, which is one week.
            AlarmHelper.scheduleWeekly(context, AlarmHelper.createUpdatePendingIntent(context),
                    preferences.getInt("adblock_check_day_of_week", 1),
                    preferences.getInt("adblock_check_hour_of_day", 12),
                    preferences.getInt("adblock_check_min_of_hour", 0),
                    604800000L);
        }
    }
}
