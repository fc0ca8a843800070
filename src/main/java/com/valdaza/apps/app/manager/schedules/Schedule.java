package com.valdaza.apps.app.manager.schedules;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.valdaza.apps.app.manager.receivers.ScheduleReceiver;

public class Schedule {
	public long nextRunTime;
	public long lastRunTime;
	public int days[];
	public int hour;
	public int minute;
	public int id;
	public boolean enabled;
	public String label;
	public String actionName;
	public String actionKey;
	public boolean repeat;
	public boolean notify;
	public boolean active;
	
	/**
	 * The request code comes from the schedule id and the day, so each day of each schedule gets
	 * its own PendingIntent (one alarm a day). With flags 0 a matching existing one is returned as
	 * is, keeping its old extras.
	 */
	public PendingIntent createPendingIntent(Context context, int day) {
		final Intent intent = new Intent(context, ScheduleReceiver.class);
		intent.setAction("com.valdaza.apps.app.manager.receivers.ACTION_START_APP_ACTION");
		intent.putExtra("scheduleId", id);
		intent.putExtra("actionKey", actionKey);
		return PendingIntent.getBroadcast(context, id * 7 + day, intent, 0);
	}
	
	public boolean containsDay(int day) {
		// A null days array contains no day, so the result is false.
		if (days != null) {
			for(int d : days) {
				if (day == d)
					return true;
			}
		}
		return false;
	}
}
