/*
 * Click handler that only dismisses the dialog it is attached to, whichever button was pressed,
 * and performs no other action.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

class BackupDialogDismissListener implements DialogInterface.OnClickListener {

	final BackupDialogHelper owner;

	BackupDialogDismissListener(BackupDialogHelper helper) {
		owner = helper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
