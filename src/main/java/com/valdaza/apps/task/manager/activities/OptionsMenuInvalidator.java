/*
 * Asks the activity to rebuild its options menu each time the task list reports ready, so menu
 * contents are recomputed after loading.
 */
package com.valdaza.apps.task.manager.activities;

import com.valdaza.apps.task.manager.ui.OnTaskListReadyListener;

class OptionsMenuInvalidator implements OnTaskListReadyListener {
	
	final TaskManagerActivity activity;
	
	OptionsMenuInvalidator(TaskManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskListReady() {
		activity.invalidateOptionsMenu();
	}
	
}
