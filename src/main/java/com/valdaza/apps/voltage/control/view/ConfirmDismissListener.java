/*
 * Dialog button handler that only dismisses the dialog; the load dialog uses it for Cancel, so
 * nothing is loaded or applied.
 */
package com.valdaza.apps.voltage.control.view;

import android.content.DialogInterface;

final class ConfirmDismissListener implements DialogInterface.OnClickListener {
	
	final VoltageControlView owner;

	ConfirmDismissListener(VoltageControlView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
