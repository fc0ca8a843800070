/*
 * Cancel-button handler for the group list dialog built by showGroupList; it only dismisses that
 * dialog and stores nothing.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

class GroupDialogDismissListener implements DialogInterface.OnClickListener {

	final AppGroupManager owner;

	GroupDialogDismissListener(AppGroupManager aOwner) {
		owner = aOwner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
