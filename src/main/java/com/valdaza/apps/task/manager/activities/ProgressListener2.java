/*
 * Mirrors task-list loading in the activity's progress bar: the bar is shown on start and advanced
 * for each loaded task, and on completion it is hidden and the task manager decides whether to
 * show the memory/storage bar.
 */
package com.valdaza.apps.task.manager.activities;

import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.TaskListener;

import java.util.List;

class ProgressListener2 implements TaskListener {
	
	final TaskManagerActivity activity;
	
	ProgressListener2(TaskManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStarted() {
		activity.setSupportProgressBarVisibility(true);
	}

	@Override
	public void onCount(int count) {
	}

	@Override
	public void onTaskLoaded(int total, int loaded, Task task) {
		// Takes the whole percent and then multiplies by 100: 3 loaded of 4 total gives 75, then
		// 7500, on a 0 to 10000 scale.
		activity.setSupportProgress((int) ((double)loaded/total * 100) * 100);
	}

	@Override
	public void onListLoaded(List<Task> tasks) {
		activity.setSupportProgressBarVisibility(false);
		activity.taskManager.showMemoryStorageBarIfNeeded(false);
	}
	
}
