/*
 * Refreshable callback that, on each refresh, has the activity's list view reload its ignored
 * apps.
 */
package com.valdaza.apps.task.manager.activities;

import com.valdaza.apps.task.manager.minfree.Refreshable;

final class RefreshListListener implements Refreshable {

	final TaskManagerActivity activity;

	RefreshListListener(TaskManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void refresh() {
		activity.listView.loadIgnoredApps();
	}

}
