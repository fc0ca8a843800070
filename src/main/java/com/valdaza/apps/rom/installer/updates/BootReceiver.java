/*
 * Restores the scheduled update checks after a broadcast, using the alarm list saved in
 * preferences, and can send one check right away. Every alarm and the immediate send target
 * UpdateReceiver with the CHECK_ROM_UPDATES action. The static helpers let settings code switch
 * this receiver on or off through PackageManager. They key on the same check_updates preference
 * that gates onReceive.
 */
package com.valdaza.apps.rom.installer.updates;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.valdaza.apps.rom.installer.util.RomPrefs;

import io.torverel.commons.android.MM_PendingIntentHelper;

import java.util.List;

public class BootReceiver extends BroadcastReceiver {

    public static final String ACTION_BOOT = "com.valdaza.apps.rom.manager.intent.action.BOOT";

    @Override
    public void onReceive(Context context, Intent intent) {
        RomPrefs prefs = new RomPrefs(context);
        if (prefs.getBoolean("check_updates", false)) {
            final Intent download = new Intent(context, UpdateReceiver.class);
            download.setAction(UpdateReceiver.CHECK_ROM_UPDATES);
            // This is built with the same component and action on every boot, so the alarms'
            // PendingIntents match the earlier ones. That lets cancelAlarms remove the old schedule.
            PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, download,
                    MM_PendingIntentHelper.appendMutabilityFlag(0));
            AlarmHelper alarmHelper = new AlarmHelper(context);
            List<AlarmHelper.Alarm> alarms = alarmHelper
                    .getAlarmFromPrefs("check_updates_alarm");
            // A null list means no schedule was saved. Then no alarm is cancelled or set, yet the
            // boot-time check below can still fire.
            if (alarms != null) {
                alarmHelper.cancelAlarms(download);
                alarmHelper.setRepeatingAlarms(alarms, download);
            }
            // check_updates_at_boot defaults to true. A cancelled PendingIntent only skips this
            // one check.
            if (prefs.getBoolean("check_updates_at_boot", true)) {
                try {
                    pIntent.send();
                } catch (PendingIntent.CanceledException ignored) {}
            }
        }
    }

    public static boolean enableBootReceiver(RomPrefs prefs) {
        return prefs.getBoolean("check_updates", false);
    }

    public static void setBootReceiverState(Context context, boolean enabled) {
        final PackageManager pm = context.getPackageManager();
        ComponentName receiver = new ComponentName(context, BootReceiver.class);

        final boolean isEnabled = pm.getComponentEnabledSetting(receiver)
                == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        // Only the explicit ENABLED state counts as enabled. A component still in its default
        // state is therefore written when enabling but left untouched when disabling.
        // DONT_KILL_APP keeps the app's process alive across the change.
        if (!isEnabled && enabled) {
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        } else if (isEnabled && !enabled) {
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }
}
