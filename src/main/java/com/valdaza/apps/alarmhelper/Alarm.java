package com.valdaza.apps.alarmhelper;

/**
 * An Alarm represents a single alarm for an {@code AlarmManager}.
 *
 * @see android.app.AlarmManager
 * @see android.app.PendingIntent
 * @see AlarmScheduler
 */
public final class Alarm {
	
	/** Specifies whether or not the alarm should be enabled. */
	public boolean enabled;
	
	/** Specifies the day of the week that the alarm is triggered. */
	public int dayOfWeek;
	
	/** The hour of the day the alarm will be set for. */
	public int hour;
	
	/** The minute of the hour the alarm will be set for. */
	public int minute;
	
	/** Stores the repeating interval of this alarm. */
	public long interval;
	
	/** Stores the first time this alarm is triggered. */
	public long firstTriggerTime;
	
	/**
	 * Creates an empty alarm.
	 */
	public Alarm() {}
	
	/**
	 * firstTriggerTime is the next occurrence after the moment of construction, via
	 * AlarmScheduler.nextOccurrence, and is not recomputed when the public fields change later.
	 */
	public Alarm(boolean enabled, int dayOfWeek, int hour, int minute, long interval) {
		this(enabled, dayOfWeek, hour, minute, interval, AlarmScheduler.nextOccurrence(dayOfWeek, 
				hour, minute, interval));
	}
	
	private Alarm(boolean enabled, int dayOfWeek, int hour, int minute, long interval, 
			long firstTriggerTime) {
		this.enabled = enabled;
		this.dayOfWeek = dayOfWeek;
		this.hour = hour;
		this.minute = minute;
		this.interval = interval;
		this.firstTriggerTime = firstTriggerTime;
	}
}
