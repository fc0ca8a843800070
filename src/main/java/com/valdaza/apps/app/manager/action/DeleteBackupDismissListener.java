/*
 * Handles the no button of the delete confirmation dialog by closing it, so no deletion is
 * started.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

class DeleteBackupDismissListener implements DialogInterface.OnClickListener {
	final DeleteBackupAction owner;
	DeleteBackupDismissListener(DeleteBackupAction owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
