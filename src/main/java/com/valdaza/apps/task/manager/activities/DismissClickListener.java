/*
 * Dismisses the dialog whenever its button is clicked, whatever the button index, without touching
 * the stored preferences.
 */
package com.valdaza.apps.task.manager.activities;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	
	final TaskManagerPrefs prefs;

	DismissClickListener(TaskManagerPrefs prefs) {
		this.prefs = prefs;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
