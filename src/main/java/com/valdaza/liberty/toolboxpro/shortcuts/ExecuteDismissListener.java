/*
 * When the result dialog is dismissed, this removes it from ExecuteShortcut by the stored id and
 * then finishes that activity, so closing the dialog ends the run.
 */
package com.valdaza.liberty.toolboxpro.shortcuts;

import android.content.DialogInterface;

class ExecuteDismissListener implements DialogInterface.OnDismissListener {
	final ExecuteShortcut activity;
	
	private final int position;

	ExecuteDismissListener(ExecuteShortcut activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public void onDismiss(DialogInterface dialog) {
		this.activity.removeDialog(this.position);
		this.activity.finish();
	}
}
