/*
 * Cancel handler for the tweak value dialog. It only closes the dialog and leaves the tweak
 * unchanged.
 */
package com.valdaza.apps.cpu.control.governor;

import android.content.DialogInterface;

class GovernorValueCancelListener implements DialogInterface.OnClickListener {
	final GovernorTweaks outer;
	GovernorValueCancelListener(GovernorTweaks outer) {
		this.outer = outer;
	}
	@Override
	public void onClick(DialogInterface dialog, int item) {
		dialog.dismiss();
	}
}
