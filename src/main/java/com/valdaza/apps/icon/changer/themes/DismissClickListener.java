/*
 * Dialog button handler that only closes the dialog; the click does not use the stored owner.
 */
package com.valdaza.apps.icon.changer.themes;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final ThemeBackupManager owner;

	DismissClickListener(ThemeBackupManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
