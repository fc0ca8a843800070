/*
 * Stand-in for the DigitalClock view copied from AOSP DeskClock (not on Maven Central): a text view
 * showing a time of day as h:mm AM/PM (or HH:mm in 24-hour mode). Only the members the app calls.
 */
package com.android.deskclock;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

public class DigitalClock extends TextView {

    private boolean mLive = true;

    public DigitalClock(Context context) {
        this(context, null);
    }

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        updateTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    /** A live clock follows the current time; the app sets it false to show a chosen time. */
    public void setLive(boolean live) {
        mLive = live;
    }

    public void updateTime(int hourOfDay, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
        c.set(Calendar.MINUTE, minute);
        setText(DateFormat.format(DateFormat.is24HourFormat(getContext()) ? "kk:mm" : "h:mm aa", c));
    }
}
