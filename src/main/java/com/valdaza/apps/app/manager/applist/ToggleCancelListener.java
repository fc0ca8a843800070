/*
 * Negative-button handler for the toggle confirmation: it only closes the dialog and leaves the
 * component unchanged.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

class ToggleCancelListener implements DialogInterface.OnClickListener {

	final ComponentFreezerView owner;
	
	ToggleCancelListener(ComponentFreezerView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
