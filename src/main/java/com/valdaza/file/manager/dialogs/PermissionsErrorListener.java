/*
 * OK button of the error dialog that PermissionsHandler shows after a failed permission change; it
 * only dismisses it.
 */
package com.valdaza.file.manager.dialogs;

import android.content.DialogInterface;

class PermissionsErrorListener implements DialogInterface.OnClickListener {
	final PermissionsHandler owner;

	PermissionsErrorListener(final PermissionsHandler owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
