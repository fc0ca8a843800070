/*
 * No button for the convert-to-system confirmation; it only dismisses the dialog, so the apps stay
 * unchanged.
 */
package com.valdaza.apps.app.manager.action;

import android.content.DialogInterface;

class DismissListener2 implements DialogInterface.OnClickListener {
	final ConvertToSystemAppAction owner;
	
	DismissListener2(ConvertToSystemAppAction owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
