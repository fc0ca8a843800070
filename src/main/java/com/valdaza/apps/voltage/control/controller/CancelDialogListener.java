/*
 * Dialog button handler that only dismisses; VoltageActions uses it as the restore dialog's cancel
 * button.
 */
package com.valdaza.apps.voltage.control.controller;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final VoltageActions owner;
	
	CancelDialogListener(VoltageActions owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
