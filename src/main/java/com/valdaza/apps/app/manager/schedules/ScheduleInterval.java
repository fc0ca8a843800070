/*
 * Lists the selectable repeat intervals, each pairing a length in milliseconds with a StringIds
 * label constant; lengths up to Two_Weeks are AlarmManager's hour, half-day or day constants or
 * multiples of them.
 */
package com.valdaza.apps.app.manager.schedules;

import android.app.AlarmManager;

import com.valdaza.apps.StringIds;

public enum ScheduleInterval {
    Hourly(AlarmManager.INTERVAL_HOUR, StringIds.hourlyLabel),
    Six_Hours(AlarmManager.INTERVAL_HOUR * 6, StringIds.sixHoursLabel),
    Twelve_Hours(AlarmManager.INTERVAL_HALF_DAY, StringIds.twelveHoursLabel),
    Daily(AlarmManager.INTERVAL_DAY, StringIds.dailyLabel),
    Two_Days(AlarmManager.INTERVAL_DAY * 2, StringIds.twoDaysLabel),
    Three_Days(AlarmManager.INTERVAL_DAY * 3, StringIds.threeDaysLabel),
    Four_Days(AlarmManager.INTERVAL_DAY * 4, StringIds.fourDaysLabel),
    Five_Days(AlarmManager.INTERVAL_DAY * 5, StringIds.fiveDaysLabel),
    Six_Days(AlarmManager.INTERVAL_DAY * 6, StringIds.sixDaysLabel),
    Weekly(AlarmManager.INTERVAL_DAY * 7, StringIds.weeklyLabel),
    /**
     * The products use AlarmManager's long constants, so INTERVAL_DAY * 14 is computed in long
     * arithmetic without int overflow.
     */
    Two_Weeks(AlarmManager.INTERVAL_DAY * 14, StringIds.twoWeeksLabel),
    Monthly(2620800000L, StringIds.monthlyLabel);

    private long intervalMillis;
    /**
     * Holds the StringIds label constant given to each entry, which getIconResId returns
     * unchanged.
     */
    private int iconResId;

    ScheduleInterval(long intervalMillis, int iconResId) {
        this.intervalMillis = intervalMillis;
        this.iconResId = iconResId;
    }

    public final long getIntervalMillis() {
        return intervalMillis;
    }

    public final int getIconResId() {
        return iconResId;
    }
}
