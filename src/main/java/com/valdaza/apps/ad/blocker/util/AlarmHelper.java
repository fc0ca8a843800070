/*
 * Schedules and cancels a repeating wake-up alarm that broadcasts UPDATE_ACTION to UpdateReceiver,
 * using the PendingIntent that getPendingIntent builds.
 */
package com.valdaza.apps.ad.blocker.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.valdaza.apps.ad.blocker.receivers.UpdateReceiver;

import io.torverel.commons.android.MM_PendingIntentHelper;

import java.util.Calendar;

public class AlarmHelper {

	public static final String UPDATE_ACTION = "com.valdaza.apps.ad.blocker.UPDATE_CHECKER";

	public static void cancelAlarm(Context context, PendingIntent pIntent) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pIntent);
	}

	public static Intent getAlarmIntent(Context context) {
		Intent i = new Intent(context, UpdateReceiver.class);
		i.setAction(UPDATE_ACTION);
		return i;
	}

	public static PendingIntent getPendingIntent(Context context) {
		// Request code 0 with the same explicit intent yields a matching PendingIntent on every
		// call, so cancelAlarm can cancel an alarm that was set with an earlier instance.
		return PendingIntent.getBroadcast(context, 0, getAlarmIntent(context),
				MM_PendingIntentHelper.appendMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT));
	}

	/**
	 * @param week
	 *            1 = Sunday, 2 = Monday, 3 = Tuesday ...
	 * @param hourOfDay
	 *            from 0-23
	 * @param minute
	 *            from 0-59
	 * @param interval
	 *            time between alarms
	 */
	public static void setRepeatingAlarm(Context context, PendingIntent pIntent, int week,
			int hourOfDay, int minute, long interval) {

		Calendar calendar = Calendar.getInstance();

		long now = calendar.getTimeInMillis();

		calendar.set(Calendar.DAY_OF_WEEK, week);
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		// Setting DAY_OF_WEEK stays within the current week, so a moment already past moves one
		// week ahead. For example, on Wednesday at 10:00, week 2 at 03:00 first lands on this
		// week's Monday, which has passed, and becomes next Monday at 03:00.
		if (calendar.getTimeInMillis() < now) {
			calendar.add(Calendar.WEEK_OF_YEAR, 1);
		}

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// interval is the time in milliseconds between firings, and RTC_WAKEUP wakes the device at
		// wall-clock time.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval,
				pIntent);
	}

}
