/*
 * Closes the backup-or-restore menu, then runs the backup flow for item 0 or the restore flow for
 * item 1; other values do nothing.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;

class BackupOrRestoreListener implements DialogInterface.OnClickListener {
	final BackupManager owner;

	BackupOrRestoreListener(BackupManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == 0)
			owner.startBackup();
		else if (which == 1)
			owner.restoreBackup();
	}
}
