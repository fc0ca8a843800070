package com.valdaza.apps.cpu.control.cpuinfo;

import android.content.SharedPreferences;

import com.valdaza.apps.DrawableResources;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

  public static int getTempIconResource(SharedPreferences prefs) {
    // The value is stored as a string, so a non-numeric entry throws NumberFormatException. A
    // missing key gives 7 (stat_temp8), and anything outside 0..7 falls to stat_temp1.
    switch (Integer.parseInt(prefs.getString("temp_icon", "7"))) {
      case 1:
        return DrawableResources.stat_temp2;
      case 2:
        return DrawableResources.stat_temp3;
      case 3:
        return DrawableResources.stat_temp4;
      case 4:
        return DrawableResources.stat_temp5;
      case 5:
        return DrawableResources.stat_temp6;
      case 6:
        return DrawableResources.stat_temp7;
      case 7:
        return DrawableResources.stat_temp8;
      case 0:
      default:
        return DrawableResources.stat_temp1;
    }
  }

  public static String formatTime(Date time) {
    // The format is 12-hour with the AM/PM marker in lower case, in the default locale. For
    // example, 14:05 becomes "02:05pm".
    return new SimpleDateFormat("hh:mma").format(time).toLowerCase();
  }

  /**
   * Takes an hour and minute and returns a {@link Date} object representing the current date with
   * the given hour and minute.
   * 
   * @param hour value of the hour
   * @param mins value of the minute
   * @return {@link Date} object with supplied hour and minute with current date attached
   */
  public static Date makeDate(int hour, int mins) {
    // Milliseconds are taken from the current time. Date setters roll over out-of-range values, so
    // 75 minutes moves to the next hour.
    Date t = new Date();
    t.setMinutes(mins);
    t.setHours(hour);
    // The second is always 1. CpuProfilesService compares these bounds against a time set to
    // second 30, which decides how the edge minutes count.
    t.setSeconds(1);
    return t;
  }

  public static String formatHourMinute(int hour, int min) {
    return new SimpleDateFormat("hh:mma").format(makeDate(hour, min)).toLowerCase();
  }

}
