/*
 * Click handler for one weekday cell that flips that cell's toggle and then calls updateAlarm, so
 * the saved and scheduled alarms follow the new set of days.
 */
package com.valdaza.apps.rom.installer.updates;

import android.view.View;
import android.widget.ToggleButton;

class DayToggleListener implements View.OnClickListener {
	final RomUpdateSettings settings;
	private final ToggleButton dayToggle;

	DayToggleListener(RomUpdateSettings settings,
			ToggleButton dayToggle) {
		this.settings = settings;
		this.dayToggle = dayToggle;
	}

	@Override
	public void onClick(View v) {
		// The click listener sits on the container, not the toggle, so the toggle is flipped by
		// hand.
		dayToggle.toggle();
		settings.updateAlarm();
	}
};
