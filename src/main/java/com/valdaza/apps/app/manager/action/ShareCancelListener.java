/*
 * Closes the dialog it is attached to, so nothing is shared or copied.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

class ShareCancelListener implements DialogInterface.OnClickListener {
	
	final ShareAction owner;
	
	ShareCancelListener(final ShareAction owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
