package com.valdaza.apps.sdboost;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import io.torverel.commons.android.MM_PendingIntentHelper;

/*
 * Schedules BootService to run shortly after boot when applying the
 * read-ahead buffer at boot is enabled.
 */

public class BootReceiver extends BroadcastReceiver {
    /** Intent that starts {@link BootService BootService}'s startup thread */
    public static final String ACTION_BOOT = "com.valdaza.apps.sd.booster.intent.action.BOOT";

    /**
     * Method that sets the BootReceiver's component enabled setting.<br>
     * Used to enable or disable BootReceiver component based off user's settings.
     *
     * @param context The current app Context
     * @param enabled Whether the BootReceiver should be enabled or disabled
     */
    public static void setBootReceiverEnabledState(Context context, boolean enabled) {
        PackageManager pm = context.getPackageManager();
        ComponentName receiver = new ComponentName(context, BootReceiver.class);

        // Only an explicit ENABLED state counts here. A receiver still in its manifest default
        // state is treated as not enabled, so passing false leaves it as it is.
        boolean isBootReceiverEnabled = pm.getComponentEnabledSetting(receiver) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;

        // The setting is written only when it would change. DONT_KILL_APP keeps the app process
        // running across the change.
        if (!isBootReceiverEnabled && enabled) {
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        } else if (isBootReceiverEnabled && !enabled) {
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }
    /**
     * The delay before the service starts (done with {@link AlarmManager})
     */
    private static final int BOOT_DELAY = 1000 * 2; // 2 seconds

    @Override
    public void onReceive(Context c, Intent intent) {
        Log.i("BootReceiver", "action = " + intent.getAction());

        // check to see if starting with boot is enabled
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        // BootService checks this same preference key again before applying the value, so turning
        // it off after the alarm is scheduled still skips the write.
        if (prefs.getBoolean("apply_sd_boost_at_boot", false)) {
            Intent boot = new Intent(c, BootService.class);
            boot.setAction(ACTION_BOOT);
            // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every
            // broadcast. A repeat broadcast therefore replaces the pending alarm instead of adding
            // a second one.
            PendingIntent pendingIntent = PendingIntent.getService(c, 0, boot, MM_PendingIntentHelper.appendMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT));

            long fireAt = SystemClock.elapsedRealtime() + BOOT_DELAY;
            AlarmManager alarmManager = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
            // The elapsed-realtime wakeup alarm fires BOOT_DELAY (2000 ms) after now, even if the
            // device has gone to sleep in the meantime.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, fireAt, pendingIntent);
        }
    }
}
