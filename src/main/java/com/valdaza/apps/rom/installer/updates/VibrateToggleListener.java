/*
 * Stores the vibrate checkbox state under vibrate_rom_updates; unlike the other listeners, it does
 * not call updateAlarm.
 */
package com.valdaza.apps.rom.installer.updates;

import android.widget.CompoundButton;

class VibrateToggleListener implements CompoundButton.OnCheckedChangeListener {
	final RomUpdateSettings settings;

	VibrateToggleListener(RomUpdateSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		settings.prefs.putBoolean("vibrate_rom_updates", isChecked);
	}
};
