/*
 * No button for the convert-to-user confirmation; it only dismisses the dialog and starts no
 * conversion.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

class DismissUserListener implements DialogInterface.OnClickListener {
	final ConvertToUserAppAction owner;
	
	DismissUserListener(ConvertToUserAppAction owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
