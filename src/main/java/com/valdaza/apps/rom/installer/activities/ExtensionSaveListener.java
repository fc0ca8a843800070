/*
 * Dialog button handler that writes the extension string fixed at construction to the file picker
 * extensions setting and then closes the dialog.
 */
package com.valdaza.apps.rom.installer.activities;

import android.content.DialogInterface;

class ExtensionSaveListener implements DialogInterface.OnClickListener {

	private final String extension;

	/* package */ final RomInstallerPreferences preferences;

	/**
	 * Each extension choice needs its own listener instance.
	 */
	ExtensionSaveListener(RomInstallerPreferences preferences, String extension) {

		this.preferences = preferences;
		this.extension = extension;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {

		preferences.settings.putString("file_picker_extensions", extension);

		dialogInterface.dismiss();
	}
}
