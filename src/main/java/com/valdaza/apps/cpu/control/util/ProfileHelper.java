/*
 * Small helpers that format an hour and minute as a lowercase 12-hour time and map a stored icon
 * choice to a temperature notification drawable.
 */
package com.valdaza.apps.cpu.control.util;

import android.content.SharedPreferences;

import com.jrummyapps.cpucontrol.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ProfileHelper {
	/**
	 * Keeps today's date and current milliseconds, and sets minutes, hours and then seconds to 1
	 * in the default time zone.
	 */
	public static Date makeTime(int hour, int minute) {
		final Date time = new Date();
		time.setMinutes(minute);
		time.setHours(hour);
		time.setSeconds(1);
		return time;
	}
	
	public static String stringTime(int hour, int minute) {
		// In an English locale, hour 14 and minute 5 give "02:05pm".
		return new SimpleDateFormat("hh:mma").format(makeTime(hour, minute)).toLowerCase();
	}
	
	public static String stringTime(Date time) {
		return new SimpleDateFormat("hh:mma").format(time).toLowerCase();
	}
	
	public static int getNotificationIcon(SharedPreferences prefs) {
		// The preference is a string; N from 1 to 7 maps to stat_temp(N+1), the default "7" gives
		// stat_temp8, other numbers give stat_temp1, and non-numeric text throws
		// NumberFormatException.
		switch (Integer.parseInt(prefs.getString("temp_icon", "7"))) {
			case 1: return R.drawable.stat_temp2;
			case 2: return R.drawable.stat_temp3;
			case 3: return R.drawable.stat_temp4;
			case 4: return R.drawable.stat_temp5;
			case 5: return R.drawable.stat_temp6;
			case 6: return R.drawable.stat_temp7;
			case 7: return R.drawable.stat_temp8;
			default: return R.drawable.stat_temp1;
		}
	}
}
