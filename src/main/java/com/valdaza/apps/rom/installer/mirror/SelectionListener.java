/*
 * Stores the text of the tapped wipe entry in installer.wipeChoice, where WipeListener reads it
 * when the confirming button is pressed.
 */
package com.valdaza.apps.rom.installer.mirror;

import android.content.DialogInterface;

class SelectionListener implements DialogInterface.OnClickListener {

	/* package */ final RecoveryManager installer;
	private final String[] wipeEntries;

	SelectionListener(RecoveryManager installer,
			String[] wipeEntries) {
		this.installer = installer;
		this.wipeEntries = wipeEntries;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		installer.wipeChoice = wipeEntries[which];
	}
}
