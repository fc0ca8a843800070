package com.valdaza.apps.task.manager.list;

import com.valdaza.apps.task.manager.types.Task;

/**
 * An interface that defines the behavior when a task is clicked.
 * 
 */
public interface TaskClickListener {
	/**
	 * Receives the task bound to the clicked row, read at the time of the click.
	 */
	void onTaskClick(Task task);
}
