/*
 * Listens to the cancel button of the backup options dialog; it only closes the dialog and changes
 * no rows or files.
 */
package com.valdaza.build.prop.editor.backup;

import android.content.DialogInterface;

class BackupCancelListener implements DialogInterface.OnClickListener {

	final BackupManager manager;

	BackupCancelListener(BackupManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
