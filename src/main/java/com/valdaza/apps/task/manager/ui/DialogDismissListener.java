/*
 * Closes the picker dialog without saving, so checkmarks toggled in it are dropped; the next
 * opening resets them from prefs.
 */
package com.valdaza.apps.task.manager.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DialogDismissListener implements OnClickListener {

	final StartupKillerPanel panel;

	DialogDismissListener(StartupKillerPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		d.dismiss();
	}
}
