/*
 * Opens the activity's managed dialog 0 on every click, and CommandShortcut decides how that
 * dialog is built.
 */
package com.valdaza.liberty.toolboxpro.shortcuts;

import android.view.View;

/**
 * CommandShortcut Dialog button click listener
 * 
 */
class ShortcutDialogClickListener implements View.OnClickListener {
	final CommandShortcut activity;

	ShortcutDialogClickListener(CommandShortcut activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showDialog(0);
	}
}
