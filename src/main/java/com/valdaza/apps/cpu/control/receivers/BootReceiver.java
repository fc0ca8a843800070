/*
 * Schedules the delayed start of two services after a broadcast, and switches this receiver on or
 * off in the package manager. onReceive reads the default shared preferences. It sets one-shot
 * ELAPSED_REALTIME_WAKEUP alarms that start BootService, and also CpuProfilesService when
 * profiles_enabled is set, both with ACTION_BOOT. enableKernelTweaksBootReceiver reports whether
 * any boot-time preference is on, and setBootReceiverState applies an enabled or disabled state to
 * the component.
 */
package com.valdaza.apps.cpu.control.receivers;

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

import com.valdaza.apps.cpu.control.service.BootService;
import com.valdaza.apps.cpu.control.service.CpuProfilesService;

import io.torverel.commons.android.MM_PendingIntentHelper;

public class BootReceiver extends BroadcastReceiver {

	public static final String ACTION_BOOT = "com.valdaza.liberty.toolbox.intent.action.BOOT";

	/*
	 * Returns true if any setting needs work to be done at boot time.
	 */
	public static boolean enableKernelTweaksBootReceiver(SharedPreferences prefs) {

		// kernel tweaks receiver
		if (prefs.getBoolean("apply_sysctl_tweaks_at_boot", false)) {
			return true;
		}
		if (prefs.getBoolean("apply_voltages_at_boot", false)) {
			return true;
		}
		if (prefs.getBoolean("apply_governor_tweaks_at_boot", false)) {
			return true;
		}
		if (prefs.getBoolean("setCPUBoot_enabled", false)) {
			return true;
		}
		if (prefs.getBoolean("disalbe_perflock_on_boot", false)) {
			return true;
		}

		// profiles service
		if (prefs.getBoolean("has_time", false)) {
			return true;
		}
		
		if (prefs.getBoolean("profiles_enabled", false)) {
			return true;
		}

		// This is reached only when all seven boolean preferences are false or absent, since each
		// missing key reads as false through its default; they are the keys BootService reads in
		// onStart.
		return false;
	}

	/**
	 * The component setting is written only when it has to change: enabling writes ENABLED unless
	 * it is already ENABLED, and disabling writes DISABLED only when it is currently ENABLED. A
	 * receiver still in COMPONENT_ENABLED_STATE_DEFAULT counts as not enabled, so a disable
	 * request leaves it untouched. DONT_KILL_APP keeps the app process alive through the change.
	 */
	public static void setBootReceiverState(Context context, boolean enabled) {

		PackageManager pm = context.getPackageManager();
		ComponentName receiver = new ComponentName(context, BootReceiver.class);

		boolean state;

		if (pm.getComponentEnabledSetting(receiver) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
			state = true;
		} else {
			state = false;
		}

		if (state == false && enabled) {
			pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		} else {
			if (state != false && !enabled) {
				pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.i("CpuControlBootReceiver", "onReceiver()");
		// Neither the intent nor its action is checked, so any broadcast delivered here schedules
		// the services.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);		
		if (prefs.getBoolean("profiles_enabled", false)) {
			Intent serviceIntent = new Intent(context, CpuProfilesService.class);
			serviceIntent.setAction(ACTION_BOOT);
			AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// The delay is one minute plus boot_time seconds, so the default "5" fires 60000 +
			// 5000 = 65000 ms later on the elapsed clock, which wall-clock changes don't shift.
			// boot_time must parse as an integer, or Integer.parseInt throws and no later alarm is
			// set.
			alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					SystemClock.elapsedRealtime() + 60000 + Integer.parseInt(prefs.getString("boot_time", "5")) * 1000,
					PendingIntent.getService(context, 0, serviceIntent, MM_PendingIntentHelper.appendMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
		}
		// This alarm is set on every broadcast, whatever the preferences say. Both PendingIntents
		// use request code 0 but name different service classes, so FLAG_UPDATE_CURRENT keeps them
		// apart.
		Intent serviceIntent = new Intent(context, BootService.class);
		serviceIntent.setAction(ACTION_BOOT);
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + 60000 + Integer.parseInt(prefs.getString("boot_time", "5")) * 1000,
				PendingIntent.getService(context, 0, serviceIntent, MM_PendingIntentHelper.appendMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
		
	}
}
