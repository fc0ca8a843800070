/*
 * Lists Calendar's seven weekday constants Sunday first, plus a matching per-day flag array.
 */
package com.valdaza.apps.rom.installer.updates;

import java.util.Calendar;

public class WeekDays {

    public static final int[] DAYS_OF_WEEK = { Calendar.SUNDAY,
        Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
        Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY };
    /**
     * Index i flags DAYS_OF_WEEK[i]; all start false.
     */
    private static final boolean[] selected = new boolean[DAYS_OF_WEEK.length];

}
