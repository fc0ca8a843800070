/*
 * Closes the backup selection dialog without starting a backup; the selected flags keep their
 * current values.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
	final BackupManager owner;

	CancelClickListener2(BackupManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
