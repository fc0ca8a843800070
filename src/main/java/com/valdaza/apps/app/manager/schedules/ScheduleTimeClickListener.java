/*
 * Applies the time picker's value to the schedule when the dialog is confirmed. Only if the hour
 * or minute differs from the owner's stored time does it update the owner and the schedule, close
 * the dialog, redraw the clock, save the time and reschedule the alarm. An unchanged time does
 * nothing.
 */
package com.valdaza.apps.app.manager.schedules;

import android.content.DialogInterface;
import android.widget.TimePicker;

class ScheduleTimeClickListener implements DialogInterface.OnClickListener {
	private final TimePicker picker;
	final AlarmItemView owner;

	ScheduleTimeClickListener(AlarmItemView owner, TimePicker picker) {
		this.owner = owner;
		this.picker = picker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int mHour = picker.getCurrentHour();
		int mMinute = picker.getCurrentMinute();
		if (mHour != owner.hour || mMinute != owner.minute) {
			owner.hour = mHour;
			owner.minute = mMinute;
			owner.schedule.hour = mHour;
			owner.schedule.minute = mMinute;
			dialog.dismiss();
			owner.refreshClock();
			ScheduleDatabase db = new ScheduleDatabase(owner.context);
			db.open(false);
			db.updateTime(owner.schedule);
			db.close();
			owner.rescheduleAlarm();
		}
	}
}
