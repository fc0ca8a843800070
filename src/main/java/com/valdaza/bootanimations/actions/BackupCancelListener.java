/*
 * Closes the restore list dialog when its cancel button is pressed, leaving every backup
 * untouched.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;

class BackupCancelListener implements DialogInterface.OnClickListener {
	final BackupManager owner;

	BackupCancelListener(BackupManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
