/*
 * OK button of PermissionsDialog: dismisses the dialog, then applies the checked mode, starting a
 * thread only if it changed.
 */
package com.valdaza.file.manager.dialogs;

import android.content.DialogInterface;

class PermissionsOkListener implements DialogInterface.OnClickListener {
	final PermissionsDialog owner;

	PermissionsOkListener(final PermissionsDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.applyPermissions();
	}
}
