/*
 * Saves the interval picked in the spinner and reschedules the alarm, showing the weekday toggles
 * only for the weekly interval.
 */
package com.valdaza.apps.app.manager.schedules;

import android.view.View;
import android.widget.AdapterView;

class AlarmItemSpinnerListener implements AdapterView.OnItemSelectedListener {

	final AlarmItemView owner;

	AlarmItemSpinnerListener(AlarmItemView itemView) {
		this.owner = itemView;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes Frequency.values() because the adapter lists the titles in that
		// same order.
		owner.frequency = Frequency.values()[position];
		long nextRunTime = owner.frequency.getIntervalMillis();
		// The interval is stored in nextRunTime as milliseconds, and Weekly is recognised by
		// comparing those values.
		owner.schedule.nextRunTime = nextRunTime;
		if (nextRunTime == Frequency.Weekly.getIntervalMillis()) {
			owner.repeatDays.setVisibility(View.VISIBLE);
			owner.updateDayToggles();
			owner.updateDaysText();
		} else {
			owner.repeatDays.setVisibility(View.GONE);
		}
		ScheduleDatabase sql = new ScheduleDatabase(owner.context);
		sql.open(false);
		sql.updateInterval(owner.schedule);
		sql.close();
		owner.rescheduleAlarm();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
