/*
 * Dialog button handler that closes the dialog it is attached to, whichever button was pressed.
 */
package com.valdaza.apps.rom.installer.activities;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	/* package */ final RomInstallerPreferences preferences;

	DismissListener(RomInstallerPreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
