/*
 * Task-load listener that mirrors a scan on the activity: it shows the progress bar at start, maps
 * each progress report onto the bar, then hides the bar and restores the task manager's memory bar
 * when loading finishes.
 */
package com.valdaza.apps.task.manager.activities;

import com.valdaza.apps.task.manager.util.TaskLoadListener;

import java.util.List;

final class ScanProgressListener implements TaskLoadListener {

	final TaskManagerActivity activity;

	ScanProgressListener(TaskManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		activity.setSupportProgressBarVisibility(true);
	}

	@Override
	public final void onProgress(int max, int progress) {
		// The int cast applies to percent before the multiply, so the fraction is dropped:
		// progress 1 of 3 gives 33.33, then 33, then 3300.
		final double percent = ((double) progress / (double) max) * 100;
		// the progress bar runs from 0 to 10000
		activity.setSupportProgress((int) percent * 100);
	}

	@Override
	public final void onFinished(List tasks) {
		activity.setSupportProgressBarVisibility(false);
		activity.taskManager.restoreMemoryBar();
	}

}
