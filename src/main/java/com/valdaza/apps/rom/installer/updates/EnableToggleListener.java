/*
 * Stores the update-check switch under check_updates, then calls updateAlarm, which reads the
 * switch itself to choose between scheduling and cancelling.
 */
package com.valdaza.apps.rom.installer.updates;

import android.widget.CompoundButton;

class EnableToggleListener implements CompoundButton.OnCheckedChangeListener {

	final RomUpdateSettings settings;

	EnableToggleListener(RomUpdateSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		settings.prefs.putBoolean("check_updates", isChecked);
		settings.updateAlarm();
	}
}
