/*
 * Enables the time dialog's Save button only while the picked time differs from the saved hour and
 * minute, switching its text colour to match.
 */
package com.valdaza.apps.rom.installer.updates;

import android.widget.Button;
import android.widget.TimePicker;

class TimeChangedListener implements TimePicker.OnTimeChangedListener {
	final RomUpdateSettings settings;
	private final Button btnSave;

	TimeChangedListener(RomUpdateSettings settings, Button btnSave) {
		this.settings = settings;
		this.btnSave = btnSave;
	}

	@Override
	public void onTimeChanged(TimePicker tp, int newHour, int newMinute) {
		if (newHour == settings.hour && newMinute == settings.minute) {
			btnSave.setTextColor(0xffa2a2a2);
			btnSave.setEnabled(false);
		} else if (!btnSave.isEnabled()) {
			btnSave.setEnabled(true);
			btnSave.setTextColor(0xff0099cc);
		}
	}
}
