/*
 * Records which action a dialog list choice picked: the clicked index selects an entry of
 * TaskPrefs.actionKeys, which is held in prefs.selectedAction until SaveActionListener persists
 * it.
 */
package com.valdaza.apps.task.manager.activities;

import android.content.DialogInterface;

import com.valdaza.apps.task.manager.util.TaskPrefs;

class ActionChoiceListener implements DialogInterface.OnClickListener {
	
	final TaskManagerPrefs prefs;

	ActionChoiceListener(TaskManagerPrefs prefs) {
		this.prefs = prefs;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		prefs.selectedAction = TaskPrefs.actionKeys[which];
	}
	
}
