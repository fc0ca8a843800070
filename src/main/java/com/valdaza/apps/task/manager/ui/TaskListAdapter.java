/*
 * Adapts a list of Task objects for a list widget, inflating one simple app row per item and
 * caching the row's name and icon views in a TaskViewHolder stored as its tag. The list is kept by
 * reference, so callers that change it must notify the adapter.
 */
package com.valdaza.apps.task.manager.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.task.manager.types.Task;

import java.util.List;

class TaskListAdapter extends BaseAdapter {
	
	final MinfreeView owner;
	private List<Task> tasks;
	private LayoutInflater inflater;
	
	/**
	 * The raw List must hold only Task elements; any other element fails with a ClassCastException
	 * when getTask reads it.
	 */
	public TaskListAdapter(MinfreeView owner, Context context, List tasks) {
		super();
		this.owner = owner;
		inflater = LayoutInflater.from(context);
		this.tasks = tasks;
	}

	public Task getTask(int location) {
        return tasks.get(location);
    }

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return getTask(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from each task's hashCode, so two tasks with equal hashes report the same id.
		return tasks.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        TaskViewHolder holder;
        // A fresh row is inflated with no parent and gets its holder saved in the tag; a recycled
        // row reuses that holder, so convertView must come from this adapter.
        if (convertView == null) {
            holder = new TaskViewHolder(this);
            v = inflater.inflate(LayoutIds.gv_item_simple_app, null);
            holder.nameView = (TextView) v.findViewById(ViewIds.app_name);
            holder.iconView = (ImageView) v.findViewById(ViewIds.icon);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (TaskViewHolder) v.getTag();
        }
        Task task = getTask(position);
        holder.bind(task);
        return v;
    }
	
}
