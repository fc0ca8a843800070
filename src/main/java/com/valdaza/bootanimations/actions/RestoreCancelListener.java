/*
 * Closes the delete-or-restore choice dialog for a backup without deleting or restoring anything.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;

class  RestoreCancelListener implements DialogInterface.OnClickListener {
	final RestoreItemClickListener owner;

	RestoreCancelListener(RestoreItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
