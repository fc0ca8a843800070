/*
 * Dialog button handler that only dismisses the dialog; the save dialog uses it for Cancel, so no
 * file is written.
 */
package com.valdaza.apps.voltage.control.view;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnClickListener {
	
	final VoltageControlView owner;

	CancelDismissListener(VoltageControlView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
