/*
 * Reloadable callback that makes the given TaskManagerActivity rebuild its options menu each time
 * reload is called.
 */
package com.valdaza.apps.task.manager.activities;

import com.valdaza.apps.task.manager.minfree.Reloadable;

final class InvalidateMenuListener implements Reloadable {

	final TaskManagerActivity activity;

	InvalidateMenuListener(TaskManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void reload() {
		activity.invalidateOptionsMenu();
	}

}
