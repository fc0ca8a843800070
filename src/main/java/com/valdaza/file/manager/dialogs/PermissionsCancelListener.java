/*
 * Cancel button of PermissionsDialog; it only dismisses the dialog, so applyPermissions never runs
 * and nothing changes.
 */
package com.valdaza.file.manager.dialogs;

import android.content.DialogInterface;

class PermissionsCancelListener implements DialogInterface.OnClickListener {
	final PermissionsDialog owner;

	PermissionsCancelListener(final PermissionsDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
