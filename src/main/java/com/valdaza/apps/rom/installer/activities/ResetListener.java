/*
 * Dialog button handler that calls loadDevices on the preferences screen; unlike the other
 * handlers here it does not dismiss the dialog itself.
 */
package com.valdaza.apps.rom.installer.activities;

import android.content.DialogInterface;

class ResetListener implements DialogInterface.OnClickListener {

	/* package */ final RomInstallerPreferences preferences;

	ResetListener(RomInstallerPreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		preferences.loadDevices();
	}
}
