/*
 * Supplies task rows to an Android list or grid view. The task list, icon loader and typefaces are
 * taken from the TaskListView once, at construction. The ListOptions decide which row layout each
 * TaskViewHolder inflates. getView reuses a row only if it was built for the current layout, then
 * rebinds it to the task at that position. Holders read options, typefaces, inflater and click
 * listener back through this adapter's getters.
 */
package com.valdaza.apps.task.manager.list;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valdaza.apps.app.manager.icon.IconLoader;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.ui.TaskListView;
import com.valdaza.apps.util.font.FontLoader;

import java.util.List;

public class TaskListAdapter extends BaseAdapter {
	private TaskListView activity;
	private LayoutInflater inflater;
	private List<Task> tasks;
	private Typeface mainTypeface, secondaryTypeface;
	private ListOptions options;
	private TaskClickListener clickListener;
	protected IconLoader infoCache;

	public TaskListAdapter(TaskListView activity) {
		// Uses the list options stored in the activity's preferences.
		this(activity, activity.getPrefs().getListOptions());
	}

	public TaskListAdapter(TaskListView activity, ListOptions options) {
		this.activity = activity;
		this.options = options;
		inflater = LayoutInflater.from(activity.getContext());
		tasks = activity.getVisibleTasks();
		infoCache = new IconLoader(activity.getContext());
		AssetManager am = activity.getContext().getAssets();
		mainTypeface = FontLoader.loadMainTypeface(am);
		secondaryTypeface = FontLoader.loadSecondaryTypeface(am);
	}

	public TaskListAdapter setOptions(ListOptions options) {
		this.options = options;
		// The view calls getView again after this notification, and rows built for the old layout
		// fail the id check there and are rebuilt.
		notifyDataSetChanged();
		return this;
	}

	public TaskClickListener getClickListener() {
		return clickListener;
	}

	public Task getTask(int position) {
		// Positions at or past the end return null rather than throwing.
		if (tasks == null || position >= tasks.size()) {
			return null;
		} else {
			return tasks.get(position);
		}
	}

	public void setClickListener(TaskClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public ListOptions getOptions() {
		return options;
	}

	public TaskListView getActivity() {
		return activity;
	}

	public Context getContext() {
		return activity.getContext();
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public Typeface getMainTypeface() {
		return mainTypeface;
	}

	public Typeface getSecondaryTypeface() {
		return secondaryTypeface;
	}

	@Override
	public int getCount() {
		return tasks == null ? 0 : tasks.size();
	}

	@Override
	public Object getItem(int i) {
		return getTask(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is the task's hash code, or 0 when there is no task at that position.
		return (tasks == null || i >= tasks.size() ? 0 : tasks.get(i)
				.hashCode());
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		TaskViewHolder holder;
		int currentLayoutId = options.layout.hashCode();
		// The holder constructor sets each row's id to its layout's hash code. A recycled view
		// with a different id was built for another layout and so is replaced.
		if (convertView != null && convertView.getId() == currentLayoutId) {
			holder = (TaskViewHolder) convertView.getTag();
		} else {
			holder = new TaskViewHolder(this);
			convertView = holder.getRowView();
		}
		holder.setTask(getTask(i));
		holder.bindView();
		return convertView;
	}
}
