/*
 * Turns a Schedule into AlarmManager alarms and logs a readable description of each one. schedule
 * walks the schedule's days and computes the next wall-clock trigger for each. It gets a separate
 * PendingIntent per day from the Schedule, then sets a repeating alarm with the schedule's
 * interval or a single alarm, depending on repeatEnabled. formatInterval and formatRelativeTime
 * only build log text, and cancel removes the alarm set with a matching PendingIntent.
 */
package com.valdaza.apps.app.manager.schedules;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class AlarmScheduler {

    private AlarmManager alarmManager;
    private Context context;
    
    /**
     * Looks up the AlarmManager once; later calls use it, and schedule passes the stored context
     * to createPendingIntent.
     */
    public AlarmScheduler(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
    
    public final void cancel(PendingIntent pendingIntent) {
        Log.i("ScheduleHelper", "Cancelled alarm: " + pendingIntent.toString());
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Splits a millisecond length into whole days, hours, minutes and seconds, subtracting each
     * unit before taking the next, and leaves out zero parts; e.g. 90061000 gives "1 day, 1 hour,
     * 1 minute, 1 second". Milliseconds below a second are dropped, so an interval under 1000
     * yields an empty string, while any exception or an SDK below 9 gives "N/A".
     */
    private static String formatInterval(long interval) {
        String intStr;
        int sdkVersion = Build.VERSION.SDK_INT;
        try {
            if (sdkVersion >= 9) {
                long days = TimeUnit.DAYS.convert(interval, TimeUnit.MILLISECONDS);
                interval -= TimeUnit.MILLISECONDS.convert(days, TimeUnit.DAYS);
                long hr = TimeUnit.HOURS.convert(interval, TimeUnit.MILLISECONDS);
                interval -= TimeUnit.MILLISECONDS.convert(hr, TimeUnit.HOURS);
                long min = TimeUnit.MINUTES.convert(interval, TimeUnit.MILLISECONDS);
                interval -= TimeUnit.MILLISECONDS.convert(min, TimeUnit.MINUTES);
                long sec = TimeUnit.SECONDS.convert(interval, TimeUnit.MILLISECONDS);

                StringBuilder ret = new StringBuilder();
                if (days > 0)
                    if (days == 1) ret.append("1 day, ");
                    else ret.append(days).append(" days, ");

                if (hr > 0)
                    if (hr  == 1) ret.append("1 hour, ");
                    else ret.append(hr).append(" hours, ");

                if (min > 0)
                    if (min == 1) ret.append("1 minute, ");
                    else ret.append(min).append(" minutes, ");

                if (sec > 0)
                    if (sec == 1) ret.append("1 second, ");
                    else ret.append(sec).append(" seconds, ");

                intStr = ret.toString();
                int len = intStr.length();
                // Strips the trailing ", " left by the last appended part.
                if (len > 2) intStr = intStr.substring(0, len - 2);
            } else {
                intStr = "N/A";
            }
        } catch (Exception e) {
            intStr = "N/A";
        }

        return intStr;
    }

    private static String formatRelativeTime(long millis) {
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(),
                64L, DateUtils.FORMAT_ABBREV_TIME).toString();
    }

    public final void schedule(Schedule schedule) {
        // Nothing is scheduled when no days are given.
        if (schedule.days == null || schedule.days.length == 0) {
            return;
        }

        int hour = schedule.hour;
        int minute = schedule.minute; 
        long interval = schedule.interval;
        int[] daysArray = schedule.days;
        
        for (int dow : daysArray) {
            Calendar cal = Calendar.getInstance();
            long cur = cal.getTimeInMillis();
            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so days holds zero-based values with
            // 0 as Sunday; the following sets pin that day of the current week to
            // hour:minute:00.000.
            cal.set(Calendar.DAY_OF_WEEK, dow + 1);
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, minute);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            long startTime = cal.getTimeInMillis();

            // Steps forward by interval until the start is strictly after now; e.g. a Daily alarm
            // for Monday 08:00 checked on Wednesday 10:00 passes Tuesday and Wednesday 08:00 and
            // lands on Thursday 08:00.
            while (startTime <= cur) {
                startTime += interval;
            }

            long triggerTime = startTime;
            // Each day has its own PendingIntent, so setting this day's alarm keeps the others.
            PendingIntent pendingIntent = schedule.createPendingIntent(context, dow);

            // RTC_WAKEUP uses wall-clock time and wakes the device; a repeating alarm refires
            // every interval after triggerTime, otherwise it fires once.
            if (schedule.repeatEnabled) {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime, 
                        interval, pendingIntent);
                SimpleDateFormat format = new SimpleDateFormat("E MMM dd, yyyy KK:mm a");
                String intStr = formatInterval(interval);
                String runStr = formatRelativeTime(triggerTime);

                StringBuilder msg = new StringBuilder();
                msg.append("Set a repeating alarm starting on ")
                        .append(format.format(triggerTime))
                        .append(".\n")
                        .append("Alarm interval: ")
                        .append(intStr)
                        .append(".\n")
                        .append("This alarm will trigger ")
                        .append(runStr);
                Log.i("ScheduleHelper", msg.toString());
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
                String runStr = formatRelativeTime(triggerTime);
                Log.i("ScheduleHelper", "Set a single alarm to be fired off " + runStr);
            }
        }
    }

}
