package com.valdaza.apps.task.manager.list;

import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.valdaza.apps.task.manager.ui.TaskListView;

/**
 * Loads the task icon off the main thread, then posts the result to the main handler, since views
 * may only be touched on the main thread.
 */
class IconLoaderThread extends Thread {
	final TaskViewHolder holder;

	IconLoaderThread(TaskViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		Looper.prepare();
		Drawable icon = holder.task.getIcon(holder.adapter.getContext());
		TaskListView.getMainHandler().post(new IconUpdater(this, icon));
	}
}
