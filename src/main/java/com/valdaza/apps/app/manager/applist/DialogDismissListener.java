/*
 * Closes the dialog and clears the list selection, so the apps do not stay marked once it is
 * dismissed.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

	final CloudAppList owner;
	
	DialogDismissListener(CloudAppList owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.deselectAll();
	}
}
