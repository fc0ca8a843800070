/*
 * Dialog button handler that only dismisses the dialog. Its stored owner is not read in onClick.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {

	final PhoneDataBackup owner;

	DismissClickListener2(PhoneDataBackup backup) {

		this.owner = backup;
	}

	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}
}
