/*
 * Handles the Yes button of a ConfirmingAppAction's confirmation dialog by re-running the action
 * on the same apps.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

import com.valdaza.apps.app.manager.types.AppInfo;

class ConfirmActionListener implements DialogInterface.OnClickListener {
	final ConfirmingAppAction owner;
	private final AppInfo[] infos;

	ConfirmActionListener(ConfirmingAppAction owner, AppInfo[] infos) {
		this.owner = owner;
		this.infos = infos;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Clears the owner's quiet flag before calling perform again with the apps captured when
		// the dialog was built.
		owner.quiet = false;
		owner.perform(infos);
		dialog.dismiss();
	}
}
