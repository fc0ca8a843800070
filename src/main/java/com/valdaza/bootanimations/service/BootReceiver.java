/*
 * When randomizing is enabled in the default preferences, a broadcast schedules
 * BootRandomizerService to start ten seconds later. Otherwise the broadcast is ignored.
 */
package com.valdaza.bootanimations.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import io.torverel.commons.android.MM_PendingIntentHelper;

public class BootReceiver extends BroadcastReceiver {
	
	public static final String ACTION_BOOT = "com.valdaza.bootanimations.intent.action.BOOT";
	
	private static final int BOOT_DELAY = 10000;

	@Override
	public void onReceive(Context context, Intent intent) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		final boolean randomizeOnBoot = prefs.getBoolean("ba_randomize_enabled", false);
		if (!randomizeOnBoot)
			return;
		final Intent sIntent = new Intent(context, BootRandomizerService.class);
		sIntent.setAction(BootReceiver.ACTION_BOOT);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so setting the alarm
		// again replaces any earlier one.
		final PendingIntent service = PendingIntent.getService(context, 0, sIntent, MM_PendingIntentHelper.appendMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT));
		// BOOT_DELAY of 10000 ms is added to the time since boot. The wakeup alarm type lets it
		// fire while the device sleeps.
		final long time = SystemClock.elapsedRealtime()+BOOT_DELAY;
		final AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, service);
	}
	
	
}
