/*
 * Handles yes on the restore confirm dialog. It clears confirmBeforeAction first, so the repeated
 * execute call starts the restore instead of showing the dialog again.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

import com.valdaza.apps.app.manager.types.AppInfo;

class RestoreConfirmListener implements DialogInterface.OnClickListener {
	
	final RestoreAction action;
	private final AppInfo[] apps;
	
	RestoreConfirmListener(RestoreAction action, AppInfo[] apps) {
		this.action = action;
		this.apps = apps;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		action.confirmBeforeAction = false;
		action.execute(apps);
		dialog.dismiss();
	}
}
