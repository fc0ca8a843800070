/*
 * Loads a task's icon on a background thread, then hands it to the main thread through
 * IconUpdater.
 */
package com.valdaza.apps.task.manager.list;

import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.ui.TaskListView;

class IconLoaderThread extends Thread {
	final TaskViewHolder holder;
	final Task task;

	IconLoaderThread(TaskViewHolder holder) {
		this.holder = holder;
		// This task is captured now so that IconUpdater can tell whether the holder was rebound
		// while the icon was loading.
		this.task = holder.task;
	}

	@Override
	public void run() {
		Looper.prepare();
		Drawable icon = task.getIcon(holder.adapter.getContext());
		TaskListView.getMainHandler().post(new IconUpdater(this, icon));
	}
}
