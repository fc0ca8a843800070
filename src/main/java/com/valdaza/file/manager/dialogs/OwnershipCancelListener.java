/*
 * Cancel button of the ownership dialog; dismisses the dialog without changing ownership or
 * touching the owner.
 */
package com.valdaza.file.manager.dialogs;

import android.content.DialogInterface;

class OwnershipCancelListener implements DialogInterface.OnClickListener {
	final OwnershipDialog owner;

	OwnershipCancelListener(final OwnershipDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
