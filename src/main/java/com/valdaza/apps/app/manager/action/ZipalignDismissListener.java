/*
 * No button of the zipalign confirmation: closes the dialog and starts nothing.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

class ZipalignDismissListener implements DialogInterface.OnClickListener {
	final ZipalignAction owner;
	ZipalignDismissListener(ZipalignAction owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
