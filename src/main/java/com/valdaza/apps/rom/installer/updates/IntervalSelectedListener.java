/*
 * Turns a spinner position into an UpdateInterval, shows the weekday row only for Weekly, and
 * reschedules through updateAlarm.
 */
package com.valdaza.apps.rom.installer.updates;

import android.view.View;
import android.widget.AdapterView;

class IntervalSelectedListener implements AdapterView.OnItemSelectedListener {

	final RomUpdateSettings settings;
	
	IntervalSelectedListener(RomUpdateSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int pos, long id) {
		// The position matches the enum index because initViews builds the spinner labels in
		// UpdateInterval.values() order.
		settings.interval = UpdateInterval.values()[pos];
		if (settings.interval == UpdateInterval.Weekly) {
			settings.repeatDaysLayout.setVisibility(View.VISIBLE);
		} else {
			settings.repeatDaysLayout.setVisibility(View.GONE);
		}
		settings.updateAlarm();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
