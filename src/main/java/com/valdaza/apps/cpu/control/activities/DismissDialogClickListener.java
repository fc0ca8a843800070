/*
 * Dialog button handler that closes the dialog whichever button was pressed, since which is
 * ignored.
 */
package com.valdaza.apps.cpu.control.activities;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
	
	final CpuControlLite lite;
	DismissDialogClickListener(CpuControlLite lite) {
		this.lite = lite;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
