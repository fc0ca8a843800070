/*
 * Closes the backup-or-restore menu when its cancel button is pressed, without starting either
 * flow.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
	final BackupManager owner;

	DismissClickListener2(BackupManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
