/*
 * Cancel button listener for a ShareDialogHolder dialog; it only dismisses the dialog and never
 * touches its owner.
 */
package com.valdaza.file.manager.dialogs;

import android.content.DialogInterface;

class OwnerCancelListener implements DialogInterface.OnClickListener {
	final ShareDialogHolder owner;

	OwnerCancelListener(final ShareDialogHolder owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
