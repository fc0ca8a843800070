/*
 * Dialog button listener that dismisses whatever dialog it is attached to, whichever button was
 * pressed, and keeps the TaskManagerPrefs it was given.
 */
package com.valdaza.apps.task.manager.activities;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final TaskManagerPrefs prefs;

	DismissDialogListener(TaskManagerPrefs prefs) {
		this.prefs = prefs;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
