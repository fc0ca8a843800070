/*
 * Dialog button listener for the profile editor that closes the dialog, whatever button index it
 * receives.
 */
package com.valdaza.apps.cpu.control.governor;

import android.content.DialogInterface;

class DialogCloseClickListener implements DialogInterface.OnClickListener {
	final ProfileEditor outer;
	DialogCloseClickListener(ProfileEditor outer) {
		this.outer = outer;
	}
	@Override
	public void onClick(DialogInterface dialog, int item) {
		dialog.dismiss();
	}
}
