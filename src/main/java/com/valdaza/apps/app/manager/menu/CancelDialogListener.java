/*
 * Handles the no button of the cloud upload confirmation by dismissing the dialog; onClick never
 * uses the stored owner, so no upload starts.
 */
package com.valdaza.apps.app.manager.menu;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final AppSelectionCallback owner;

	CancelDialogListener(AppSelectionCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
