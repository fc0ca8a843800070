/*
 * Opens the settings screen's time picker dialog, through showTimePicker, whenever the clock
 * display is tapped.
 */
package com.valdaza.apps.rom.installer.updates;

import android.view.View;

class ClockClickListener implements View.OnClickListener {

	final RomUpdateSettings settings;

	ClockClickListener(RomUpdateSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		settings.showTimePicker();
	}

}
