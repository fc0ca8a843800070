/*
 * Schedules, cancels and persists a list of repeating alarms that share one time, interval and
 * enabled flag but may differ in weekday. saveAlarms writes the list into default shared
 * preferences as one delimited string under an id. loadAlarms parses that string back into Alarms
 * whose first trigger is computed from the current time. scheduleAlarms registers one repeating
 * broadcast per alarm with AlarmManager and logs a readable summary. cancelAlarm clears the
 * request codes scheduleAlarms uses, so it needs an intent matching the scheduled one.
 */
package com.valdaza.apps.alarmhelper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;

import io.torverel.commons.android.MM_PendingIntentHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class AlarmScheduler {
	
	/**
	 * Orders alarms by firstTriggerTime, earliest first.
	 */
	public static final Comparator COMPARATOR = new AlarmTimeComparator();
	
	private AlarmManager alarmManager;
	
	private Context context;
	
	public AlarmScheduler(Context c) {
		alarmManager = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
		context = c;
	}
	
	/**
	 * Sets the weekday, hour and minute within the current calendar week, then steps forward by
	 * interval until past now. E.g. now Wednesday 15:00, target Monday 12:00 weekly: this week's
	 * Monday has passed, so one week is added. A non-positive interval steps one week, to the next
	 * time this day and time comes.
	 */
	public static long nextOccurrence(int dayOfWeek, int hour, int min, long interval) {
		Calendar midnight = Calendar.getInstance();
		long now = midnight.getTimeInMillis();
		midnight.set(Calendar.DAY_OF_WEEK, dayOfWeek);
		midnight.set(Calendar.HOUR_OF_DAY, hour);
		midnight.set(Calendar.MINUTE, min);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		long midTime = midnight.getTimeInMillis();
		// parseAlarms yields an interval of 0 for an unknown name, and without this fallback such
		// an interval would never move midTime past now.
		long step = interval > 0 ? interval : RepeatInterval.Weekly.getMillis();
		// Using <= pushes a time equal to now forward too, so the result is strictly in the
		// future.
		while (midTime <= now) {
			midTime += step;
		}
		return midTime;
	}
	
	/**
	 * Returns an empty list when the key is missing or the string does not split into exactly five
	 * fields. For example, "Weekly;8;30;2,4;true" gives two enabled weekly 08:30 alarms on days 2
	 * and 4, which are Calendar.MONDAY and Calendar.WEDNESDAY. An unknown interval name leaves 0,
	 * and only the exact text "true" enables the alarms.
	 */
	private static List parseAlarms(SharedPreferences prefs, String key) {
		List alarms = new ArrayList();
		// Stored as a String of data in the form:
		// "interval;hour;min;dayOfWeek,dayOfWeek2;enabled"
		String data = prefs.getString(key, null);
		if (data == null) return alarms;
		String[] split = data.split(";");
		if (split.length != 5) return alarms;
		boolean enabled = split[4].equals("true");
		int hour = 12;
		int min = 0;
		long interval = 0;
		for (RepeatInterval i : RepeatInterval.values()) {
			if (split[0].equals(i.toString())) {
				interval = i.getMillis();
				break;
			}
		}
		// If the hour parses but the minute fails, the parsed hour is kept with minute 0. If the
		// hour fails, both stay at 12:00.
		try {
			hour = Integer.parseInt(split[1]);
			min = Integer.parseInt(split[2]);
		} catch (NumberFormatException nfe) {
			
		}
		String[] values = split[3].split(",");
		int[] dayOfWeeks = new int[values.length];
		for (int i = 0; i < dayOfWeeks.length; ++i) {
			try {
				dayOfWeeks[i] = Integer.parseInt(values[i]);
			} catch (NumberFormatException e) {
				// An unparseable day becomes -1 and is still turned into an alarm below.
				dayOfWeeks[i] = -1;
			}
		}
		for (int dayOfWeek : dayOfWeeks) {
			alarms.add(new Alarm(enabled, dayOfWeek, hour, min, interval));
		}
		return alarms;
	}
	
	/**
	 * Each Alarm's first trigger is recomputed through nextOccurrence at load time, not read from
	 * storage.
	 */
	public final List loadAlarms(String id) {
		return parseAlarms(PreferenceManager.getDefaultSharedPreferences(context), id);
	}
	
	/**
	 * Cancels the alarms scheduleAlarms set for this broadcast intent: request codes 0 to 6, as a
	 * list holds one alarm a weekday at most.
	 */
	public final void cancelAlarm(Intent intent) {
		Log.i("AlarmHelper", "Cancelled alarms: " + intent.toString());
		for (int i = 0; i < 7; ++i) {
			alarmManager.cancel(PendingIntent.getBroadcast(context, i, intent,
					MM_PendingIntentHelper.appendMutabilityFlag(0)));
		}
	}
	
	/**
	 * Only the first alarm's interval, hour, minute and enabled flag are written, plus every
	 * alarm's weekday. Two weekly 08:30 alarms on days 2 and 4 become "Weekly;8;30;2,4;true". An
	 * empty list writes nothing.
	 */
	public final void saveAlarms(String id, List alarms) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		final String interval, hour, min;
		String dayOfWeeks;
		if (alarms.size() == 0) return;
		final Alarm first = (Alarm) alarms.get(0);
		String temp = "";
		for (RepeatInterval i : RepeatInterval.values()) {
			// The interval lengths are all distinct, so at most one constant matches. A length
			// matching none leaves an empty name, which parseAlarms reads back as 0.
			temp = first.interval == i.getMillis() ? i.toString() : temp;
		}
		interval = temp;
		hour = String.valueOf(first.hour);
		min = String.valueOf(first.minute);
		dayOfWeeks = String.valueOf(first.dayOfWeek);
		for (int i = 1; i < alarms.size(); ++i) {
			dayOfWeeks = dayOfWeeks + "," + String.valueOf(((Alarm) alarms.get(i)).dayOfWeek);
		}
		
		temp = interval + ";" + hour + ";" + min + ";" + dayOfWeeks + ";" + first.enabled;
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(id, temp);
		edit.commit();
	}
	
	/**
	 * Each alarm gets its own broadcast PendingIntent, its place in the list as request code:
	 * alarms sharing one would replace each other, and only the last day's would stay.
	 */
	public final void scheduleAlarms(List alarms, Intent intent) {
		// A null list schedules nothing.
		if (alarms == null) return;
		for (int i = 0; i < alarms.size(); ++i) {
			Alarm a = (Alarm) alarms.get(i);
			final long firstTrigger = a.firstTriggerTime;
			final long interval = a.interval;
			final PendingIntent pi = PendingIntent.getBroadcast(context, i, intent,
					MM_PendingIntentHelper.appendMutabilityFlag(0));
			// RTC_WAKEUP measures firstTrigger as wall-clock time and wakes the device when it
			// fires.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTrigger, interval, pi);
			SimpleDateFormat sdf = new SimpleDateFormat("E MMM dd, yyyy KK:mm a");
			long days, hours, mins, secs;
			// The interval is split by subtracting each whole unit in turn. Six hours gives 0
			// days, 6 hours, 0 minutes and 0 seconds, which reads as "6 hours".
			days = TimeUnit.DAYS.convert(interval, TimeUnit.MILLISECONDS);
			final long delta = interval - TimeUnit.MILLISECONDS.convert(days, TimeUnit.DAYS);
			hours = TimeUnit.HOURS.convert(delta, TimeUnit.MILLISECONDS);
			final long delta2 = delta - TimeUnit.MILLISECONDS.convert(hours, TimeUnit.HOURS);
			mins = TimeUnit.MINUTES.convert(delta2, TimeUnit.MILLISECONDS);
			final long delta3 = delta2 - TimeUnit.MILLISECONDS.convert(mins, TimeUnit.MINUTES);
			secs = TimeUnit.SECONDS.convert(delta3, TimeUnit.MILLISECONDS);
			StringBuilder sb = new StringBuilder();
			if (days > 0) {
				sb.append(days == 1 ? "1 day, " : days + " days, ");
			}
			if (hours > 0) {
				sb.append(hours == 1 ? "1 hour, " : hours + " hours, ");
			}
			if (mins > 0) {
				sb.append(mins == 1 ? "1 minute, " : mins + " minutes, ");
			}
			if (secs > 0) {
				sb.append(secs == 1 ? "1 second, " : secs + " seconds, ");
			}
			String intervalString = sb.toString();
			final int pos = intervalString.length();
			// Drops the trailing ", ". An interval under one second leaves the text empty.
			if (pos > 2) {
				intervalString = intervalString.substring(0, pos - 2);
			}
			// Describes the first trigger relative to the current time, such as "in 2 hours", for
			// the log message.
			final String nextTrigger = DateUtils.getRelativeTimeSpanString(firstTrigger, 
					System.currentTimeMillis(), 
					64L, 
					DateUtils.FORMAT_ABBREV_TIME).toString();
			final String triggerDate = "Set a repeating alarm starting on " + 
					sdf.format(firstTrigger) + ".";
			final String alarmInterval = "Alarm interval: " + intervalString + ".";
			final String triggerText = "This alarm will trigger " + nextTrigger;
			String message = triggerDate + "\n" + alarmInterval + "\n" + triggerText;
			Log.i("AlarmHelper", message);
		}
	}
}
