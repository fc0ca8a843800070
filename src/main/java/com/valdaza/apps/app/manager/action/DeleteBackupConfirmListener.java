/*
 * Handles the yes button: clearing quiet makes the repeated deleteBackups call skip the dialog and
 * start the deletion thread, and quiet then stays false for this action.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

import com.valdaza.apps.app.manager.types.AppInfo;

class DeleteBackupConfirmListener implements DialogInterface.OnClickListener {
	final DeleteBackupAction owner;
	private final AppInfo[] apps;
	DeleteBackupConfirmListener(DeleteBackupAction owner, AppInfo[] apps) {
		this.owner = owner;
		this.apps = apps;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.quiet = false;
		owner.deleteBackups(apps);
		dialog.dismiss();
	}
}
