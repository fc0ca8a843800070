package com.valdaza.apps.app.manager.schedules;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.valdaza.apps.app.manager.receivers.ScheduleReceiver;

import io.torverel.commons.android.MM_PendingIntentHelper;

/**
 * Holds one scheduled app action, with its time, days, repeat and alert settings, and builds the
 * PendingIntent that fires it.
 */
public class ScheduleInfo {
	public String action;
	public int minuteOfHour;
	public int hourOfDay;
	public int[] days;
	public String sound;
	public String extra;
	public long lastRun;
	public boolean repeating;
	public boolean vibrate;
	public boolean enabled;
	public boolean selected;
	public int id;
	public long interval;
	
	public boolean isDaySelected(int day) {
		// A null day list means that no day is selected, not that every day is.
		if(days == null) return false;
		
		for(int i : days) {
			if(day == i) return true;
		}
		
		return false;
	}
	
	public PendingIntent getPendingIntent(Context context, int day) {
		Intent intent = new Intent(context, ScheduleReceiver.class);
		intent.setAction("com.valdaza.apps.app.manager.receivers.ACTION_START_APP_ACTION");
		intent.putExtra("scheduleId", id);
		intent.putExtra("actionKey", action);
		// The request code comes from the schedule id and the day, so each day of each schedule gets
		// its own PendingIntent (one alarm a day). Extras alone would not keep them apart.
		return PendingIntent.getBroadcast(context, id * 7 + day, intent, MM_PendingIntentHelper.appendMutabilityFlag(0));
	}
}
