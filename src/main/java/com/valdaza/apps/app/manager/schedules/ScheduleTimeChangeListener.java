/*
 * Keeps a dialog button disabled while the time picker shows the owner's saved hour and minute,
 * and enables it once the time differs.
 */
package com.valdaza.apps.app.manager.schedules;

import android.widget.Button;
import android.widget.TimePicker;

class ScheduleTimeChangeListener implements TimePicker.OnTimeChangedListener {
	private final Button button;
	final AlarmItemView owner;

	ScheduleTimeChangeListener(AlarmItemView owner, Button button) {
		this.owner = owner;
		this.button = button;
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		if (hourOfDay == owner.hour && minute == owner.minute) {
			button.setTextColor(0xFFA2A2A2);
			button.setEnabled(false);
		} else if (!button.isEnabled()) {
			button.setEnabled(true);
			button.setTextColor(0xFF0099CC);
		}
	}
}
