/*
 * Fixed choices for how often update checks repeat, each pairing a period in milliseconds with a
 * string resource id for its label.
 */
package com.valdaza.apps.rom.installer.updates;

import com.valdaza.apps.rom.installer.StringIds;

public enum UpdateInterval {
    Hourly(3600000L, StringIds.hourly),
    Six_Hours(6 * 3600000L, StringIds.six_hours),
    Twelve_Hours(12 * 3600000L, StringIds.twelve_hours),
    /**
     * Day-based values are multiples of 86,400,000 ms (24 hours); Weekly's 604,800,000 equals
     * seven of them.
     */
    Daily(86400000L, StringIds.daily),
    Two_Days(2 * 86400000L, StringIds.two_days),
    Three_Days(3 * 86400000L, StringIds.three_days),
    Four_Days(4 * 86400000L, StringIds.four_days),
    Five_Days(5 * 86400000L, StringIds.five_days),
    Six_Days(6 * 86400000L, StringIds.six_days),
    Weekly(604800000L, StringIds.weekly);

    private int labelResId;
    private long intervalMillis;

    private UpdateInterval(long millis, int labelResId) {
        this.intervalMillis = millis;
        this.labelResId = labelResId;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public int getLabelResId() {
        return labelResId;
    }

}
