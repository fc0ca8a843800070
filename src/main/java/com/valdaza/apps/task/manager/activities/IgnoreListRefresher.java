/*
 * Acts as the list-refresh callback that makes the activity's ignore-list panel reload its apps
 * from the saved ignore list.
 */
package com.valdaza.apps.task.manager.activities;

import com.valdaza.apps.task.manager.ui.ListRefreshCallback;

class IgnoreListRefresher implements ListRefreshCallback {
	
	final TaskManagerActivity activity;
	
	IgnoreListRefresher(TaskManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.ignoreListPanel.reload();
	}
	
}
