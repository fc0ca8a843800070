/*
 * Holds one alarm's weekly time, repeat interval and next firing time as public mutable fields;
 * TimeComparator orders schedules by nextTrigger, so the earliest pending alarm sorts first.
 */
package com.valdaza.apps.rom.installer.updates;

public final class AlarmSchedule {
    
    public boolean enabled;
    public int dayOfWeek;
    public int hourOfDay;
    public int minute;
    public long interval;
    public long nextTrigger;
    
    public AlarmSchedule() {}
    
    /**
     * Derives nextTrigger from the other four values through AlarmHelper.nextOccurrence; later
     * writes to those fields do not recompute it.
     */
    public AlarmSchedule(boolean enabled, int dayOfWeek, int hourOfDay,
            int minute, long interval) {
        this(enabled, dayOfWeek, hourOfDay, minute, interval, 
                AlarmHelper.nextOccurrence(dayOfWeek, hourOfDay, minute, 
                        interval));
    }
    
    public AlarmSchedule(boolean enabled, int dayOfWeek, int hourOfDay,
            int minute, long interval, long nextTrigger) {
        this.enabled = enabled;
        this.dayOfWeek = dayOfWeek;
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        this.interval = interval;
        this.nextTrigger = nextTrigger;
    }
}
