/*
 * Saves the weekly update time picked in a dialog and reschedules the update alarm. The day, hour
 * and minute are stored in preferences. Then the existing update PendingIntent is cancelled and
 * set again to repeat every seven days.
 */
package com.valdaza.apps.ad.blocker.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.valdaza.apps.ad.blocker.hosts.UpdateAlarms;

class ScheduleClickListener implements DialogInterface.OnClickListener {

	final AdBlockerPrefs prefs;

	private final Spinner				daySpinner;
	private final TimePicker		timePicker;

	ScheduleClickListener(AdBlockerPrefs prefs, Spinner daySpinner, TimePicker timePicker) {
		this.prefs = prefs;
		this.daySpinner = daySpinner;
		this.timePicker = timePicker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Spinner positions start at 0, so the first entry is stored as day 1.
		final int day = daySpinner.getSelectedItemPosition() + 1;
		final int hour = timePicker.getCurrentHour();
		final int minute = timePicker.getCurrentMinute();

		SharedPreferences.Editor editor = prefs.preferences.edit();
		editor.putInt("adblock_check_day_of_week", day);
		editor.putInt("adblock_check_hour_of_day", hour);
		editor.putInt("adblock_check_min_of_hour", minute);
		// commit writes synchronously, so the new values are stored before the alarm is rebuilt
		// from them.
		editor.commit();

		final PendingIntent updateAlarm = UpdateAlarms
				.getUpdatePendingIntent(prefs.getApplicationContext());

		// The alarm for this same intent is cancelled first, then set again with the new time.
		UpdateAlarms.cancelAlarm(prefs.getApplicationContext(), updateAlarm);
		UpdateAlarms.scheduleWeekly(prefs.getApplicationContext(), updateAlarm, day, hour, minute,
				AlarmManager.INTERVAL_DAY * 7);
	}
}
