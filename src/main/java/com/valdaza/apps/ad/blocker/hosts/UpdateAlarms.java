/*
 * Builds the broadcast that triggers the update check and schedules or cancels it as a weekly
 * repeating alarm.
 */
package com.valdaza.apps.ad.blocker.hosts;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.valdaza.apps.ad.blocker.receivers.UpdateReceiver;

import java.util.Calendar;

public class UpdateAlarms {

	public static Intent getUpdateIntent(Context context) {
		Intent intent = new Intent(context, UpdateReceiver.class);
		intent.setAction("com.valdaza.apps.ad.blocker.UPDATE_CHECKER");
		return intent;
	}

	/**
	 * Request code 0 with FLAG_UPDATE_CURRENT returns a matching PendingIntent for the same action
	 * and receiver each time. A freshly built one can therefore be passed to cancelAlarm to cancel
	 * the scheduled alarm.
	 */
	public static PendingIntent getUpdatePendingIntent(Context context) {
		Intent intent = UpdateAlarms.getUpdateIntent(context);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return pendingIntent;
	}

	public static void cancelAlarm(Context context, PendingIntent intent) {
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(intent);
	}

	public static void scheduleWeekly(Context context, PendingIntent intent,
			int dayOfWeek, int hourOfDay, int minute, long interval) {
		Calendar updateTime = Calendar.getInstance();
		long currTime = updateTime.getTimeInMillis();
		updateTime.set(Calendar.DAY_OF_WEEK, dayOfWeek);
		updateTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
		updateTime.set(Calendar.MINUTE, minute);
		updateTime.set(Calendar.SECOND, 0);
		updateTime.set(Calendar.MILLISECOND, 0);
		// Setting the fields moves to the given day and time within the current week, and a time
		// already past is pushed one week later. For example, on Wednesday at 10:00 a Monday 03:00
		// target is behind now, so the first run is next Monday.
		if (updateTime.getTimeInMillis() < currTime) {
			updateTime.add(Calendar.WEEK_OF_YEAR, 1);
		}
		final AlarmManager lAlarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP uses wall-clock time and wakes the device; the repeat interval comes from the
		// caller.
		lAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				updateTime.getTimeInMillis(), interval, intent);
	}

}
