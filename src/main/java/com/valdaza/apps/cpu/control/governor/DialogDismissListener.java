/*
 * Dismiss listener for profile editor dialogs that calls dismiss on the dialog it is told about.
 */
package com.valdaza.apps.cpu.control.governor;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	final ProfileEditor outer;
	DialogDismissListener(ProfileEditor outer) {
		this.outer = outer;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		dialog.dismiss();
	}
}
