/*
 * Dismisses the minfree help dialog when its close button is pressed.
 */
package com.valdaza.apps.task.manager.ui;

import android.content.DialogInterface;

class HelpCloseListener implements DialogInterface.OnClickListener {

	final MinfreeView owner;
	
	HelpCloseListener(MinfreeView owner) {
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
