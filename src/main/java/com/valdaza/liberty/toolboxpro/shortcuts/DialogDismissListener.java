/*
 * When a managed dialog is dismissed, this removes it from CommandShortcut by the stored id, so
 * the next showDialog for that id builds it again.
 */
package com.valdaza.liberty.toolboxpro.shortcuts;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	final CommandShortcut activity;
	
	private final int position;

	DialogDismissListener(CommandShortcut activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public void onDismiss(DialogInterface dialog) {
		this.activity.removeDialog(this.position);
	}
}
