/*
 * Apply button of the ownership dialog: starts an OwnershipThread, which reads the spinner choices
 * through this listener's owner field.
 */
package com.valdaza.file.manager.dialogs;

import android.content.DialogInterface;

class OwnershipApplyListener implements DialogInterface.OnClickListener {
	final OwnershipDialog owner;

	OwnershipApplyListener(final OwnershipDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		OwnershipThread thread = new OwnershipThread(this);
		thread.start();
	}
}
