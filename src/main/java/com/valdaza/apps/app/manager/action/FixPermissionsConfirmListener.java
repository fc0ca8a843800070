/*
 * Handles the yes button of the fix-permissions confirm dialog. It clears confirmBeforeAction
 * before calling execute again, so the repeated call starts the work instead of reopening the
 * dialog.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

import com.valdaza.apps.app.manager.types.AppInfo;

class FixPermissionsConfirmListener implements DialogInterface.OnClickListener {
	
	final FixPermissionsAction action;
	private final AppInfo[] apps;
	
	FixPermissionsConfirmListener(FixPermissionsAction action, AppInfo[] apps) {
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
