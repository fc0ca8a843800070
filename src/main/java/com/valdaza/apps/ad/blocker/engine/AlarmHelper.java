/*
 * Builds the broadcast intent for the update check, wraps it in a PendingIntent, and sets or
 * cancels a repeating wall-clock alarm for it through AlarmManager. createUpdatePendingIntent uses
 * request code 0 with the same action and receiver on every call. A PendingIntent it returns
 * therefore matches one made by an earlier call, so passing it to cancelAlarm removes an alarm
 * that scheduleWeekly set with another instance.
 */
package com.valdaza.apps.ad.blocker.engine;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.valdaza.apps.ad.blocker.receivers.UpdateReceiver;

import io.torverel.commons.android.MM_PendingIntentHelper;

import java.util.Calendar;

public class AlarmHelper {

	public static Intent createUpdateIntent(Context context) {
		// An explicit receiver class plus a fixed action is what AlarmManager and PendingIntent
		// matching compare, so both must stay the same for set and cancel to meet.
		Intent updateIntent = new Intent(context, UpdateReceiver.class);
		updateIntent.setAction("com.valdaza.apps.ad.blocker.UPDATE_CHECKER");
		return updateIntent;
	}

	public static void cancelAlarm(Context context, PendingIntent operation) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(operation);
	}

	/**
	 * Example: called on a Thursday with Calendar.MONDAY, 3, 0, the calendar becomes Monday
	 * 03:00:00.000 of the current week. That lies before now, so a week is added and the first
	 * alarm fires next Monday; interval is in milliseconds and RTC_WAKEUP wakes the device.
	 */
	public static void scheduleWeekly(Context context, PendingIntent operation, int dayOfWeek, int hourOfDay, int minuteOfHour, long interval) {
		Calendar calendar = Calendar.getInstance();

		// Captured before the fields are overwritten, for the past-or-future check below.
		long timeMs = calendar.getTimeInMillis();
		calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minuteOfHour);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		// A time already passed this week moves to next week
		if (calendar.getTimeInMillis() < timeMs)
			calendar.add(Calendar.WEEK_OF_YEAR, 1);

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, operation);
	}

	public static PendingIntent createUpdatePendingIntent(Context context) {
		// FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent and refreshes its extras
		// instead of creating a second one.
		return PendingIntent.getBroadcast(context, 0, createUpdateIntent(context),
				MM_PendingIntentHelper.appendMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT));
	}
}
