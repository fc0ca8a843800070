/*
 * Closes whichever dialog it is attached to, whatever button or item index was clicked.
 */
package com.valdaza.apps.autostart.manager.actions;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final ActionManager manager;
	DismissClickListener(ActionManager manager) {
		this.manager = manager;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
