package com.valdaza.apps.alarmhelper;

import android.text.format.DateUtils;

import com.valdaza.apps.StringIds;

/**
 * Repeat intervals for an alarm, each with its length in milliseconds
 * and the id of its readable label.
 */
public enum RepeatInterval {
	
	/**
	 * Order matters: the dialog spinner maps position to values()[position]. Constant names are
	 * written to preferences, so renaming one makes stored entries load with interval 0.
	 */
	Hourly(DateUtils.HOUR_IN_MILLIS, StringIds.interval_hourly),
	Six_Hours(DateUtils.HOUR_IN_MILLIS * 6, StringIds.interval_six_hours),
	Twelve_Hours(DateUtils.HOUR_IN_MILLIS * 12, StringIds.interval_twelve_hours),
	Daily(DateUtils.DAY_IN_MILLIS, StringIds.interval_daily),
	Two_Days(DateUtils.DAY_IN_MILLIS * 2, StringIds.interval_two_days),
	Three_Days(DateUtils.DAY_IN_MILLIS * 3, StringIds.interval_three_days),
	Four_Days(DateUtils.DAY_IN_MILLIS * 4, StringIds.interval_four_days),
	Five_Days(DateUtils.DAY_IN_MILLIS * 5, StringIds.interval_five_days),
	Six_Days(DateUtils.DAY_IN_MILLIS * 6, StringIds.interval_six_days),
	Weekly(DateUtils.WEEK_IN_MILLIS, StringIds.interval_weekly);
	
	// Actual length of this interval in milliseconds.
	private long intervalMillis;
	
	// The id for the resulting String object.
	private int labelResId;
	
	private RepeatInterval(long ms, int id) {
		intervalMillis = ms;
		labelResId = id;
	}
	
	public final long getMillis() {
		return intervalMillis;
	}
	
	public final int getLabelResId() {
		return labelResId;
	}
}
