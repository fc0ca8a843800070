/*
 * Schedules RTC_WAKEUP alarms through AlarmManager from a weekday, hour and minute, and stores a
 * set of alarms in SharedPreferences as one delimited string. getAlarmTime turns the day and time
 * into the next moment after now, and Alarm's shorter constructor stores that moment in alarmTime.
 * setRepeatingAlarms gives each alarm in a list its own broadcast PendingIntent. saveAlarm and
 * getAlarmFromPrefs write and read the same five-field format, with the days joined by commas.
 * setInitialAlarms ties these together: it saves four weekly noon alarms, cancels earlier ones for
 * the update-check intent, and then sets the new ones.
 */
package com.valdaza.apps.rom.installer.updates;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;

import com.valdaza.apps.util.main.Prefs;
import com.jrummyapps.rominstaller.R;

import io.torverel.commons.android.MM_PendingIntentHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AlarmHelper {

	private static final String TAG = "AlarmHelper";
	private static final String DAY_SEPERATOR = ",";
	private static final String ALARM_SEPERATOR = ";";

	/**
	 * Orders alarms by next trigger time, earliest first. It compares the values instead of
	 * subtracting them, because a long difference cast to int could flip sign.
	 */
	public static final Comparator<Alarm> ALARM_TIME_COMPARATOR = new Comparator<AlarmHelper.Alarm>() {
		@Override
		public int compare(Alarm lhs, Alarm rhs) {
			if (lhs.alarmTime < rhs.alarmTime) {
				return -1;
			} else if (lhs.alarmTime > rhs.alarmTime) {
				return 1;
			} else {
				return 0;
			}
		}
	};

	/**
	 * Period lengths in milliseconds, each paired with a string resource used as its label; for
	 * example, Daily is 24 × 3,600,000 = 86,400,000. saveAlarm stores the constant's name and
	 * getAlarmFromPrefs looks it up by name, so renaming a constant makes saved alarms read back
	 * with interval 0. AlarmPicker maps spinner positions to values(), so the order of the
	 * constants also matters.
	 */
	public enum TimeInterval {
		Hourly(3600000L, R.string.hourly), Six_Hours(21600000L,
				R.string.six_hours), Twelve_Hours(43200000L, R.string.twelve_hours), Daily(
				86400000L, R.string.daily), Two_Days(172800000L,
				R.string.two_days), Three_Days(259200000L, R.string.three_days), Four_Days(
				345600000L, R.string.four_days),
						Five_Days(432000000L, R.string.five_days),
						Six_Days(518400000L, R.string.six_days),
						Weekly(604800000L, R.string.weekly);

		private long interval;

		private int resId;

		TimeInterval(long interval, int resId) {
			this.interval = interval;
			this.resId = resId;
		}

		/**
		 * @return the interval
		 */
		public long getInterval() {
			return interval;
		}

		public int getStringId() {
			return resId;
		}

	}

	private AlarmManager mAlarmManager;
	private Context mContext;

	public AlarmHelper(Context context) {
		mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		mContext = context;
	}

	/**
	 * Sets the first trigger at the next time the given day, hour and minute come round after now,
	 * stepping by interval, and repeats every interval from there.
	 */
	public void setRepeatingAlarm(PendingIntent intent, int dayOfWeek, int hourOfDay, int minOfHour, long interval) {
		long alarmTime = getAlarmTime(dayOfWeek, hourOfDay, minOfHour, interval);
		setRepeatingAlarm(intent, alarmTime, interval);
	}

	public void setRepeatingAlarm(PendingIntent intent, long alarmTime, long interval) {
		mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime, interval, intent);
	}

	/**
	 * Each alarm gets its own broadcast PendingIntent, its place in the list as request code:
	 * alarms sharing one would replace each other, and only the last day's would stay.
	 */
	public void setRepeatingAlarms(List<Alarm> alarms, Intent intent) {
		if (alarms == null) {
			return;
		}
		for (int i = 0; i < alarms.size(); i++) {
			Alarm a = alarms.get(i);
			setRepeatingAlarm(PendingIntent.getBroadcast(mContext, i, intent,
					MM_PendingIntentHelper.appendMutabilityFlag(0)), a.alarmTime, a.interval);
		}
	}

	/**
	 * One-shot form. Interval 0 makes getAlarmTime step by a week, so the alarm fires at the next
	 * occurrence of that weekday and time.
	 */
	public void setAlarm(PendingIntent intent, int dayOfWeek, int hourOfDay, int minOfHour) {
		long time = getAlarmTime(dayOfWeek, hourOfDay, minOfHour, 0);
		setAlarm(intent, time);
	}

	public void setAlarm(PendingIntent intent, long alarmTime) {
		mAlarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, intent);
	}

	public void cancelAlarm(PendingIntent intent) {
		Log.i(TAG, "Cancelled alarm: " + intent.toString());
		mAlarmManager.cancel(intent);
	}

	/**
	 * Cancels the alarms setRepeatingAlarms set for this broadcast intent: request codes 0 to 6,
	 * as a list holds one alarm a weekday at most.
	 */
	public void cancelAlarms(Intent intent) {
		for (int i = 0; i < 7; i++) {
			cancelAlarm(PendingIntent.getBroadcast(mContext, i, intent,
					MM_PendingIntentHelper.appendMutabilityFlag(0)));
		}
	}

	public void saveAlarm(String pref_id, List<Alarm> alarm) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		saveAlarm(prefs, pref_id, alarm);
	}

	/**
	 * Only the first alarm's interval, hour, minute and repeating flag are written; each later
	 * alarm adds only its day. For example, Sunday and Tuesday weekly alarms at 12:00 give
	 * "Weekly;12;0;1,3;true". An empty list writes nothing and leaves any earlier value in place.
	 */
	public void saveAlarm(SharedPreferences prefs, String pref_id, List<Alarm> alarms) {
		if (alarms.size() == 0) {
			return;
		}
		Alarm alarm = alarms.get(0);

		// Stays empty when the interval matches no TimeInterval, and getAlarmFromPrefs reads an
		// empty name back as interval 0.
		String time_interval = "";
		for (TimeInterval ti : TimeInterval.values()) {
			if (alarm.interval == ti.getInterval()) {
				time_interval = ti.toString();
			}
		}

		String hourOfDay = String.valueOf(alarm.hourOfDay);
		String minOfHour = String.valueOf(alarm.minOfHour);
		String dayOfWeek = String.valueOf(alarm.dayOfWeek);
		
		for (int i = 1; i < alarms.size(); ++i) {
			dayOfWeek += DAY_SEPERATOR + String.valueOf(alarms.get(i).dayOfWeek);
		}

		// interval;hour;minute;days;repeating
		String value = time_interval + ALARM_SEPERATOR + hourOfDay + ALARM_SEPERATOR + minOfHour + ALARM_SEPERATOR
				+ dayOfWeek + ALARM_SEPERATOR + alarm.repeating;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(pref_id, value);
		editor.commit();
	}

	public List<Alarm> getAlarmFromPrefs(String pref_id) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		return getAlarmFromPrefs(prefs, pref_id);
	}

	/**
	 * Rebuilds one Alarm per stored day, all sharing the stored interval, time and flag. Each gets
	 * a fresh alarmTime computed from the current clock. A missing key, or a value that doesn't
	 * split into exactly five fields, gives an empty list.
	 */
	public List<Alarm> getAlarmFromPrefs(SharedPreferences prefs, String pref_id) {
		List<Alarm> ret = new ArrayList<AlarmHelper.Alarm>();
		String value = prefs.getString(pref_id, null);
		if (value == null) {
			return ret;
		}
		String[] details = value.split(ALARM_SEPERATOR);
		if (details.length != 5) {
			return ret;
		}
		String time_interval = details[0];
		long milli_interval = 0;
		for (TimeInterval ti : TimeInterval.values()) {
			if (time_interval.equals(ti.toString())) {
				milli_interval = ti.getInterval();
				break;
			}
		}

		// Noon is the fallback when the hour fails to parse. If only the minute fails, the parsed
		// hour is kept and the minute stays 0.
		int hourOfDay = 12;
		int minOfHour = 0;
		try {
			hourOfDay = Integer.parseInt(details[1]);
			minOfHour = Integer.parseInt(details[2]);
		} catch (NumberFormatException e) {
		}

		String[] dayOfWeekArray = details[3].split(DAY_SEPERATOR);
		int[] days = new int[dayOfWeekArray.length];
		for (int i = 0; i < days.length; ++i) {
			try {
				days[i] = Integer.parseInt(dayOfWeekArray[i]);
			} catch (NumberFormatException e) {
				// Unparseable day entries become -1 instead of being dropped, so the list keeps
				// one entry per stored day.
				days[i] = -1;
			}
		}

		boolean repeating = details[4].equals("true");

		for (int dayOfWeek : days) {
			Alarm alarm = new Alarm(repeating, dayOfWeek, hourOfDay, minOfHour, milli_interval);
			ret.add(alarm);
		}
		return ret;
	}

	/**
	 * Setting DAY_OF_WEEK moves the date to that weekday within the current week, which can land
	 * before or after now; the loop then adds whole steps until the time is in the future.
	 * Example: it is Wednesday 15:00 and the target is Sunday 12:00 weekly. In a Sunday-first week
	 * the set date is three days ago, and one 7-day step moves it to next Sunday. With Hourly it
	 * lands on Wednesday 16:00 instead.
	 */
	public static long getAlarmTime(int dayOfWeek, int hour, int min, long interval) {
		Calendar cal = Calendar.getInstance();

		long current = cal.getTimeInMillis();

		cal.set(Calendar.DAY_OF_WEEK, dayOfWeek);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, min);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		long ret = cal.getTimeInMillis();

		// Uses <= so that a target equal to the current moment is also pushed one interval ahead.
		// A non-positive interval falls back to one week, the next time this day and time comes.
		long step = interval > 0 ? interval : TimeInterval.Weekly.getInterval();
		while (ret <= current) {
			ret += step;
		}

		return ret;
	}

	/**
	 * Splits the milliseconds into days, hours, minutes and seconds, subtracting each unit before
	 * converting the next. It then joins the non-zero parts with singular or plural wording; for
	 * example, 90,061,000 ms gives "1 day, 1 hour, 1 minute, 1 second". Leftover milliseconds are
	 * dropped, so any value under one second gives an empty string.
	 */
	public static String timeIntervalToString(long interval) throws NoSuchFieldError {
		long days = TimeUnit.DAYS.convert(interval, TimeUnit.MILLISECONDS);
		interval -= TimeUnit.MILLISECONDS.convert(days, TimeUnit.DAYS);
		long hours = TimeUnit.HOURS.convert(interval, TimeUnit.MILLISECONDS);
		interval -= TimeUnit.MILLISECONDS.convert(hours, TimeUnit.HOURS);
		long minutes = TimeUnit.MINUTES.convert(interval, TimeUnit.MILLISECONDS);
		interval -= TimeUnit.MILLISECONDS.convert(minutes, TimeUnit.MINUTES);
		long seconds = TimeUnit.SECONDS.convert(interval, TimeUnit.MILLISECONDS);
		StringBuilder sb = new StringBuilder();
		if (days > 0) {
			if (days == 1) {
				sb.append("1 day, ");
			} else {
				sb.append(days + " days, ");
			}
		}
		if (hours > 0) {
			if (hours == 1) {
				sb.append("1 hour, ");
			} else {
				sb.append(hours + " hours, ");
			}
		}
		if (minutes > 0) {
			if (minutes == 1) {
				sb.append("1 minute, ");
			} else {
				sb.append(minutes + " minutes, ");
			}
		}
		if (seconds > 0) {
			if (seconds == 1) {
				sb.append("1 second, ");
			} else {
				sb.append(seconds + " seconds, ");
			}
		}
		// Strips the trailing ", " left by the last part; an empty builder is returned unchanged.
		String result = sb.toString();
		int chars = result.length();
		if (chars > 2) {
			result = result.substring(0, chars - 2);
		}
		return result;
	}

	public static String getTimeSpanString(long time) {
		return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
				64L, 16384).toString();
	}

	/**
	 * Builds three lines: the first run as an absolute date, the interval from
	 * timeIntervalToString, and the first run relative to now.
	 */
	public static String getLogMessage(long interval, long firstRun) throws NoSuchFieldError {
		SimpleDateFormat format = new SimpleDateFormat("E MMM dd, yyyy KK:mm a");

		String alarm_time_interval = AlarmHelper.timeIntervalToString(interval);
		String starting_string = getTimeSpanString(firstRun);

		String message = "Set a repeating alarm starting on " + format.format(firstRun) + ".";
		message += "\n" + "Alarm interval: " + alarm_time_interval + ".";
		message += "\n" + "This alarm will trigger " + starting_string;

		return message;
	}

	/**
	 * Saves the defaults to preferences first. It then cancels request codes 0 to 6 for the
	 * update-check broadcast before setting four alarms with codes 0 to 3, so alarms from an
	 * earlier list of up to seven days are cleared as well.
	 */
	public static void setInitialAlarms(Context context) {
		Prefs prefs = new Prefs(context);

		// set default alarms
		boolean repeating = true;

		long interval = TimeInterval.Weekly.getInterval();
		// Four days at 12:00, repeating weekly; each alarm takes its alarmTime from getAlarmTime
		// when it is constructed.
		Alarm sundayAlarm = new Alarm(repeating, Calendar.SUNDAY, 12, 0, interval);
		Alarm tuesdayAlarm = new Alarm(repeating, Calendar.TUESDAY, 12, 0, interval);
		Alarm thursdayAlarm = new Alarm(repeating, Calendar.THURSDAY, 12, 0, interval);
		Alarm saturdayAlarm = new Alarm(repeating, Calendar.SATURDAY, 12, 0, interval);

		List<Alarm> alarmList = new ArrayList<AlarmHelper.Alarm>();
		alarmList.add(sundayAlarm);
		alarmList.add(tuesdayAlarm);
		alarmList.add(thursdayAlarm);
		alarmList.add(saturdayAlarm);

		AlarmHelper alarmHelper = new AlarmHelper(context);

		Intent i = new Intent(context, UpdateReceiver.class);
		i.setAction("com.valdaza.apps.rom.manager.CHECK_ROM_UPDATES");
		// PendingIntents with the same component, action and request code match each other, so the
		// cancel below reaches the alarms set earlier from an intent built the same way.

		alarmHelper.saveAlarm("check_updates_alarm", alarmList);

		alarmHelper.cancelAlarms(i);
		alarmHelper.setRepeatingAlarms(alarmList, i);

		// set default check for updates preference
		prefs.setBoolean("check_updates", repeating);
	}

	/**
	 * Plain holder with public fields. alarmTime is an absolute epoch-millisecond trigger, while
	 * dayOfWeek uses Calendar values, from Sunday 1 to Saturday 7.
	 */
	public static final class Alarm {
		public boolean repeating;
		public int dayOfWeek;
		public int hourOfDay;
		public int minOfHour;
		public long interval;
		public long alarmTime;

		public Alarm() {
		}

		/**
		 * Fills alarmTime from the clock at construction, so the value reflects the moment the
		 * object was built, not when it is scheduled.
		 */
		public Alarm(boolean repeating, int dayOfWeek, int hourOfDay, int minOfHour, long interval) {
			this(repeating, dayOfWeek, hourOfDay, minOfHour, interval, AlarmHelper.getAlarmTime(dayOfWeek, hourOfDay,
					minOfHour, interval));
		}

		public Alarm(boolean repeating, int dayOfWeek, int hourOfDay, int minOfHour, long interval, long alarmTime) {
			this.repeating = repeating;
			this.dayOfWeek = dayOfWeek;
			this.hourOfDay = hourOfDay;
			this.minOfHour = minOfHour;
			this.interval = interval;
			this.alarmTime = alarmTime;
		}
	}

}
