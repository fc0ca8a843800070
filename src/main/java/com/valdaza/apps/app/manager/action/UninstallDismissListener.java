/*
 * No button of the uninstall confirmation: closes the dialog and leaves quiet set.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

class UninstallDismissListener implements DialogInterface.OnClickListener {
	final UninstallAction owner;
	UninstallDismissListener(UninstallAction owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
