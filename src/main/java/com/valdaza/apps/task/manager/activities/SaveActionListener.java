/*
 * Persists the pending action choice under the given key when the dialog button is pressed; if
 * nothing has been chosen yet, it stores nothing and leaves the dialog open.
 */
package com.valdaza.apps.task.manager.activities;

import android.content.DialogInterface;

class SaveActionListener implements DialogInterface.OnClickListener {
	
	final TaskManagerPrefs prefs;
	private final String key;

	SaveActionListener(TaskManagerPrefs prefs, String key) {
		this.prefs = prefs;
		this.key = key;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (prefs.selectedAction != null) {
			prefs.prefsManager.putString(key, prefs.selectedAction);
			dialog.dismiss();
		}
	}
	
}
