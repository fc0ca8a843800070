/*
 * Closes the dialog and clears the list selection, so the apps do not stay marked after a cancel.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

	final CloudAppList owner;
	
	DialogCancelListener(CloudAppList owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.deselectAll();
	}
}
