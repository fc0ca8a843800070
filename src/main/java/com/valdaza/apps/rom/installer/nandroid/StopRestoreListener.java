/*
 * Handles the restore progress dialog's cancel button: it sets the owner's stop flag, which
 * RestoreThread checks after each file, and closes the dialog.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.content.DialogInterface;

class StopRestoreListener implements DialogInterface.OnClickListener {
	final NandroidRestoreView owner;

	StopRestoreListener(NandroidRestoreView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.stopRequested = true;
		dialog.dismiss();
	}
}
