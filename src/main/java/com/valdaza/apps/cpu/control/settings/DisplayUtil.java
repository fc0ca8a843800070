/*
 * Picks the temperature icon drawable from a stored preference, and formats hours and minutes as
 * lowercase 12-hour text.
 */
package com.valdaza.apps.cpu.control.settings;

import android.content.SharedPreferences;

import com.jrummyapps.cpucontrol.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DisplayUtil
{

    /**
     * The preference is stored as a string. "1" to "7" select stat_temp2 to stat_temp8, any other
     * number selects stat_temp1, and the default "7" gives stat_temp8. A non-numeric value makes
     * parseInt throw.
     */
    public static int getTempIconResource(SharedPreferences prefs)
    {
        int temp_icon = R.drawable.stat_temp1;
        switch (Integer.parseInt(prefs.getString("temp_icon", "7")))
        {
            case 1:
                temp_icon = R.drawable.stat_temp2;
                break;
            case 2:
                temp_icon = R.drawable.stat_temp3;
                break;
            case 3:
                temp_icon = R.drawable.stat_temp4;
                break;
            case 4:
                temp_icon = R.drawable.stat_temp5;
                break;
            case 5:
                temp_icon = R.drawable.stat_temp6;
                break;
            case 6:
                temp_icon = R.drawable.stat_temp7;
                break;
            case 7:
                temp_icon = R.drawable.stat_temp8;
                break;
            default:
                temp_icon = R.drawable.stat_temp1;
        }
        return temp_icon;
    }

    /**
     * Formats with hh:mma in the default locale and lowercases the result, so 14:05 becomes
     * "02:05pm".
     */
    public static String formatTimeOfDay(Date d)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mma");
        return sdf.format(d).toLowerCase();
    }

    /**
     * Returns today's date at the given hour and minute with seconds set to 1, using the
     * deprecated Date setters in the default time zone.
     */
    public static Date getDateForTime(int hour, int minute)
    {
        Date d = new Date();
        d.setMinutes(minute);
        d.setHours(hour);
        d.setSeconds(1);
        return d;
    }

    public static String formatHourMinute(int hour, int minute)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mma");
        return sdf.format(getDateForTime(hour, minute)).toLowerCase();
    }
}
