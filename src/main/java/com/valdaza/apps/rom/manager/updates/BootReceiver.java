/*
 * When a broadcast arrives and update checks are enabled, reloads the saved check-update alarm
 * schedule and registers it against a CHECK_ROM_UPDATES broadcast to UpdateReceiver. If
 * check_updates_at_boot is also set, it sends that broadcast once right away.
 * setBootReceiverEnabled switches this receiver component on or off through PackageManager.
 */
package com.valdaza.apps.rom.manager.updates;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.valdaza.apps.alarmhelper.AlarmScheduler;
import com.valdaza.apps.rom.manager.core.Preferences;

import java.util.List;

public class BootReceiver extends BroadcastReceiver {
	public static void setBootReceiverEnabled(Context context, boolean enable) {
		Log.i("RomManagementBootReciever", "Setting ROM Management boot receiver: " + enable);
        int component_status = context.getPackageManager().getComponentEnabledSetting(
        		new ComponentName(context, BootReceiver.class));
        // Only the explicit enabled state counts as on, and the default state counts as off. So
        // enabling from default writes ENABLED, while disabling from default changes nothing.
        // DONT_KILL_APP keeps the running process alive across the change.
        boolean enabled = component_status == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        if (!enabled && enable) {
        	context.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(context, BootReceiver.class),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	    } else if (enabled && !enable) {
	    	context.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(context, BootReceiver.class),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	    }
	}
	
	public static boolean isCheckUpdatesEnabled(Preferences settings) {
		return settings.getBoolean("check_updates");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Preferences settings = new Preferences(context);
		boolean check_updates = settings.getBoolean("check_updates");
		String action = "com.valdaza.apps.rom.manager.CHECK_ROM_UPDATES";
        if (check_updates) {
            Intent updateIntent = new Intent(context, UpdateReceiver.class);
            updateIntent.setAction(action);
            // Request code 0 and no flags, so a repeat call with an equal intent gets back the
            // matching existing PendingIntent.
            PendingIntent updatePi = PendingIntent.getBroadcast(context, 0, updateIntent, 0);
            AlarmScheduler alarmScheduler = new AlarmScheduler(context);
            List alarms = alarmScheduler.loadAlarms(
            		"check_updates_alarm");
            // A null list means no saved schedule, and alarms are left untouched.
            if (alarms != null) {
                // Cancel any existing alarms
            	alarmScheduler.cancelAlarm(updateIntent);
            	alarmScheduler.scheduleAlarms(alarms, updateIntent);
            }
            
            boolean check_updates_at_boot = settings.getBoolean(
            		"check_updates_at_boot");
	    if (check_updates_at_boot) {
	        try {
	            // Sends the update broadcast now instead of waiting for an alarm. A cancelled
	            // PendingIntent is ignored.
	            updatePi.send();
	        } catch (PendingIntent.CanceledException e) {
	            ;
	        }
	    }
	}
	}
}
