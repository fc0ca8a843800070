/*
 * Holds one row's icon and name views and fills them from a Task, using the owning MinfreeView's
 * context for the label lookup through the package manager and for the icon.
 */
package com.valdaza.apps.task.manager.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.task.manager.types.Task;

class TaskViewHolder {
	
	final TaskListAdapter owner;
	ImageView iconView;
	TextView nameView;
	
	TaskViewHolder(TaskListAdapter adapter) {
		owner = adapter;
	}
	
	/**
	 * nameView and iconView must be set before bind is called, as TaskListAdapter does right after
	 * creating the holder.
	 */
	public void bind(Task task) {
        nameView.setText(
                task.getLabel(
                        owner.owner.getContext().getPackageManager()));
        iconView.setImageDrawable(
        		task.getIcon(
                                owner.owner.getContext()));
    }
	
}
