/*
 * Computes the next trigger time for a schedule and registers it with AlarmManager, along with the
 * text used to log those alarms and the factories for default schedules. setSchedule is the main
 * path: for each stored day it turns the day into a Calendar day of week, finds the first matching
 * time after now with getAlarmTime, and sets either a repeating or a single RTC_WAKEUP alarm with
 * that schedule's PendingIntent. Days are kept as Calendar.DAY_OF_WEEK minus one, so Sunday is 0,
 * and setSchedule adds the one back. createDefaultSchedules seeds the database with three disabled
 * weekly schedules when the database file is missing.
 */
package com.valdaza.apps.app.manager.schedules;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import com.valdaza.apps.app.manager.data.BatchHelper;
import com.jrummyapps.appmanager.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** Simple class which provides wrapper calls to the AlarmManager. */
public class ScheduleHelper {

	private static final String TAG = "ScheduleHelper";

	/**
	 * Each constant pairs a period in milliseconds with a display string; Monthly uses 2620800000
	 * ms, which timeIntervalToString renders as "30 days, 8 hours".
	 */
	public enum TimeInterval {

		Hourly(3600000, R.string.hourly),
		Six_Hours(3600000 * 6, R.string.six_hours),
		Twelve_Hours(3600000 * 12, R.string.twelve_hours),

		Daily(3600000 * 24, R.string.daily),
		Two_Days(3600000 * 24 * 2, R.string.two_days),
		Three_Days(3600000 * 24 * 3, R.string.three_days),
		Four_Days(3600000 * 24 * 4, R.string.four_days),
		Five_Days(3600000 * 24 * 5, R.string.five_days),
		Six_Days(3600000 * 24 * 6, R.string.six_days),

		Weekly(3600000 * 24 * 7, R.string.weekly),
		Two_Weeks(3600000 * 24 * 7 * 2, R.string.every_two_weeks),
		Monthly(2620800000L, R.string.monthly);

		private long interval;
		private int resId;

		private TimeInterval(long interval, int resId) {
			this.interval = interval;
			this.resId = resId;
		}

		public long getInterval() {
			return interval;
		}

		public int getStringId() {
			return resId;
		}
	}

	private AlarmManager mAlarmManager;
	private Context mContext;

	public ScheduleHelper(Context context) {
		mContext = context;
		mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	public void setRepeatingAlarm(PendingIntent intent, int dayOfWeek,
			int hourOfDay, int minuteOfHour, long interval) {
		long timeMillis = getAlarmTime(dayOfWeek, hourOfDay, minuteOfHour, interval);
		setRepeatingAlarm(intent, timeMillis, interval);
	}

	/**
	 * RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
	 */
	public void setRepeatingAlarm(PendingIntent intent, long timeMillis, long interval) {
		mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeMillis, interval, intent);
		Log.i(TAG, ScheduleHelper.getLogMessage(interval, timeMillis));
	}

	public void setAlarm(PendingIntent intent, int dayOfWeek, int hourOfDay, int minuteOfHour) {
		long timeMillis = getAlarmTime(dayOfWeek, hourOfDay, minuteOfHour, 0);
		setAlarm(intent, timeMillis);
	}

	public void setAlarm(PendingIntent intent, long timeMillis) {
		mAlarmManager.set(AlarmManager.RTC_WAKEUP, timeMillis, intent);
		Log.i(TAG, "Set a single alarm to be fired off " + getTimeSpanString(timeMillis));
	}

	public void cancelAlarm(PendingIntent intent) {
		Log.i(TAG, "Cancelled alarm: " + intent.toString());
		mAlarmManager.cancel(intent);
	}

	/**
	 * A schedule with no days sets nothing. Each day gets its own PendingIntent from the schedule,
	 * so a schedule on days {2, 6} registers two alarms. A non-repeating alarm still passes the
	 * interval to getAlarmTime, so its first time is also pushed past now.
	 */
	public void setSchedule(ScheduleInfo schedule) {
		if (schedule.days == null || schedule.days.length == 0)
			return;
		else {
			int hourOfDay = schedule.hourOfDay;
			int minuteOfHour = schedule.minuteOfHour;
			long interval = schedule.interval;
			for (int day : schedule.days) {
				long timeMillis = getAlarmTime(day + 1, hourOfDay, minuteOfHour, interval);
				PendingIntent intent = schedule.getPendingIntent(mContext, day);
				if (schedule.repeating) {
					setRepeatingAlarm(intent, timeMillis, interval);
				} else {
					setAlarm(intent, timeMillis);
				}
			}
		}
	}

	public static String getLogMessage(long interval, long timeMillis) {
		SimpleDateFormat sdf = new SimpleDateFormat("E MMM dd, yyyy KK:mm a");
		String timeIntervalStr = ScheduleHelper.timeIntervalToString(interval);
		String timeSpanStr = getTimeSpanString(timeMillis);
		String message = "Set a repeating alarm starting on "
				+ sdf.format(timeMillis) + ".\n";
		message += "Alarm interval: " + timeIntervalStr + ".\n";
		message += "This alarm will trigger " + timeSpanStr;
		return message;
	}

	/**
	 * Moves today's date to the given day of week inside the current calendar week, then to the
	 * exact hour and minute with seconds and milliseconds cleared, which can land in the past.
	 * Example: on a Wednesday, asking for Tuesday 03:00 with a weekly interval first gives
	 * yesterday 03:00, and one step of 604800000 ms moves it to next Tuesday 03:00.
	 */
	public static long getAlarmTime(int dayOfWeek, int hourOfDay, int minuteOfHour, long interval) {
		Calendar calendar = Calendar.getInstance();
		long currentTimeMillis = calendar.getTimeInMillis();
		calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minuteOfHour);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long timeMillis = calendar.getTimeInMillis();
		// a non-positive interval can never move the time past now
		while (interval > 0 && timeMillis <= currentTimeMillis)
			timeMillis += interval;
		return timeMillis;
	}

	/**
	 * Splits the millisecond interval into days, hours, minutes and seconds, keeps only the
	 * non-zero parts, and trims the trailing comma and space. An interval of 21600000 gives "6
	 * hours"; an interval under one second gives an empty string.
	 */
	public static String timeIntervalToString(long interval) {
		try {
			final long days = TimeUnit.DAYS.convert(interval, TimeUnit.MILLISECONDS);
			interval -= TimeUnit.MILLISECONDS.convert(days, TimeUnit.DAYS);
			final long hours = TimeUnit.HOURS.convert(interval, TimeUnit.MILLISECONDS);
			interval -= TimeUnit.MILLISECONDS.convert(hours, TimeUnit.HOURS);
			final long minutes = TimeUnit.MINUTES.convert(interval, TimeUnit.MILLISECONDS);
			interval -= TimeUnit.MILLISECONDS.convert(minutes, TimeUnit.MINUTES);
			final long seconds = TimeUnit.SECONDS.convert(interval, TimeUnit.MILLISECONDS);
			StringBuilder sb = new StringBuilder();
			if (days > 0)
				sb.append(days == 1 ? "1 day, " : days + " days, ");
			if (hours > 0)
				sb.append(hours == 1 ? "1 hour, " : hours + " hours, ");
			if (minutes > 0)
				sb.append(minutes == 1 ? "1 minute, " : minutes + " minutes, ");
			if (seconds > 0)
				sb.append(seconds == 1 ? "1 second, " : seconds + " seconds, ");
			String s = sb.toString();
			final int len = s.length();
			return len > 2 ? s.substring(0, len - 2) : s;
		} catch (Exception e) {
			return "N/A";
		}
	}

	public static String getTimeSpanString(long timeMillis) {
		return DateUtils.getRelativeTimeSpanString(timeMillis,
				System.currentTimeMillis(), 64L,
				DateUtils.FORMAT_ABBREV_TIME).toString();
	}

	public static ScheduleInfo getDefaultSchedule(Context context) {
		Calendar calendar = Calendar.getInstance();
		// Stored in the same zero-based form as the defaults, so Tuesday (Calendar value 3)
		// becomes 2.
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		// Sets the time one hour from now, capped at 23 so a call at 23:40 gives 23:00 rather than
		// the invalid hour 24.
		int hourOfDay = (calendar.get(Calendar.HOUR_OF_DAY) + 1);
		if (hourOfDay >= 24)
			hourOfDay = 23;
		ScheduleInfo schedule = new ScheduleInfo();
		schedule.action = context.getString(BatchHelper.Ids.BACKUP_DOWNLOADED_APPS);
		schedule.days = new int[] { dayOfWeek };
		schedule.enabled = false;
		schedule.hourOfDay = hourOfDay;
		schedule.minuteOfHour = 0;
		schedule.interval = TimeInterval.Weekly.getInterval();
		schedule.repeating = true;
		schedule.sound = null;
		schedule.vibrate = true;
		return schedule;
	}

	public static void createDefaultSchedules(Context context, boolean force) {
		// The file check must happen before anything opens the database, since opening creates the
		// file; force skips the check and inserts the three rows again even if they already exist.
		File file = context.getDatabasePath(ScheduleDatabase.DATABASE_NAME);
		if (force || !file.exists()) {
			ScheduleInfo schedule1 = new ScheduleInfo();
			schedule1.action = context.getString(BatchHelper.Ids.BACKUP_DOWNLOADED_APPS);
			schedule1.days = new int[] { Calendar.SUNDAY - 1 };
			schedule1.enabled = false;
			schedule1.hourOfDay = 14;
			schedule1.minuteOfHour = 30;
			schedule1.interval = TimeInterval.Weekly.getInterval();
			schedule1.repeating = true;
			schedule1.sound = null;
			schedule1.vibrate = true;
			
			ScheduleInfo schedule2 = new ScheduleInfo();
			schedule2.action = context.getString(BatchHelper.Ids.BACKUP_ALL_NEW_APPS_AND_NEW_VERSIONS);
			schedule2.days = new int[] { Calendar.TUESDAY - 1, Calendar.SATURDAY - 1 };
			schedule2.enabled = false;
			schedule2.hourOfDay = 3;
			schedule2.minuteOfHour = 0;
			schedule2.interval = TimeInterval.Weekly.getInterval();
			schedule2.repeating = true;
			schedule2.sound = null;
			schedule2.vibrate = true;
			
			ScheduleInfo schedule3 = new ScheduleInfo();
			schedule3.action = context.getString(BatchHelper.Ids.SYNC_BACKUPS_TO_BOX);
			schedule3.days = new int[] { Calendar.TUESDAY - 1, Calendar.THURSDAY - 1, Calendar.SATURDAY - 1 };
			schedule3.enabled = false;
			schedule3.hourOfDay = 20;
			schedule3.minuteOfHour = 30;
			schedule3.interval = TimeInterval.Weekly.getInterval();
			schedule3.repeating = true;
			schedule3.sound = null;
			schedule3.vibrate = true;
			
			ScheduleDatabase database = new ScheduleDatabase(context);
			// open(false) still allows the inserts below, because the readable database is the
			// read-write one unless the disk forces read-only.
			database.open(false);
			database.create(schedule1);
			database.create(schedule2);
			database.create(schedule3);
			database.close();
		}
	}
}
