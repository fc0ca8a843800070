/*
 * Applies the Save action of the time dialog: when the picked time differs from the saved time,
 * stores it, dismisses the dialog, updates the clock display and reschedules.
 */
package com.valdaza.apps.rom.installer.updates;

import android.content.DialogInterface;
import android.widget.TimePicker;

class TimeSetListener implements DialogInterface.OnClickListener {
	final RomUpdateSettings settings;
	private final TimePicker tp;

	TimeSetListener(RomUpdateSettings settings, TimePicker tp) {
		this.settings = settings;
		this.tp = tp;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int newHour = tp.getCurrentHour();
		int newMin = tp.getCurrentMinute();
		// The dialog is dismissed only inside this branch; with an unchanged time, nothing is
		// stored and no reschedule happens.
		if (newHour != settings.hour || newMin != settings.minute) {
			settings.hour = newHour;
			settings.minute = newMin;
			dialog.dismiss();
			settings.digitalClock.a(settings.hour, settings.minute);
			settings.updateAlarm();
		}
	}
}
