/*
 * Closes the no-animations-found error dialog when OK is pressed; nothing else happens.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;

class DismissOkListener implements DialogInterface.OnClickListener {
	final BackupManager owner;

	DismissOkListener(BackupManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
