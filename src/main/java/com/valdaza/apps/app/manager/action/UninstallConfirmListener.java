/*
 * Yes button: clears quiet so that calling uninstall again skips the dialog and goes on by root or
 * by direct requests, then closes the dialog.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

import com.valdaza.apps.app.manager.types.AppInfo;

class UninstallConfirmListener implements DialogInterface.OnClickListener {
	final UninstallAction owner;
	private final AppInfo[] apps;
	UninstallConfirmListener(UninstallAction owner, AppInfo[] apps) {
		this.owner = owner;
		this.apps = apps;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.quiet = false;
		owner.uninstall(apps);
		dialog.dismiss();
	}
}
