/*
 * Turns a TaskList's tasks into list or grid rows for an Android adapter view, and hands the work
 * of building and binding each row to TaskViewHolder. The constructor takes the context, item
 * list, fonts and icon loader from the TaskList, and the holder reads them back through the
 * getters here. getView reuses a recycled view only when that view's id equals the hash of the
 * current list style; otherwise it builds a new holder. Calling setAdapterPrefs notifies
 * observers, so rows are rebuilt in the new style.
 */
package com.valdaza.apps.task.manager.adpater;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valdaza.apps.app.manager.appicon.AppIconLoader;
import com.valdaza.apps.task.manager.data.TaskList;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.util.ui.Font;

import java.util.List;

public class TaskListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private TaskList mTaskList;
	private TaskListAdapterPrefs mAdapterPrefs;
	/**
	 * Holds whatever getListItems returned, and null is allowed: the count is then 0 and lookups
	 * return null or 0.
	 */
	private List<Task> mTasks;
	private Typeface robotoLight;
	private Typeface robotoRegular;
	private OnIconClickListener mOnIconClickListener;

	/**
	 * Created once per adapter from the TaskList's context.
	 */
	protected AppIconLoader mAppIconLoader;

	public void setOnIconClickListener(OnIconClickListener l) {
		this.mOnIconClickListener = l;
	}

	public OnIconClickListener getOnIconClickListener() {
		return mOnIconClickListener;
	}

	public TaskListAdapter(TaskList taskList) {
		this(taskList, taskList.getTaskPrefs().getTaskListAdapterPrefs());
	}

	public TaskListAdapter(TaskList taskList, TaskListAdapterPrefs adapterPrefs) {
		mTaskList = taskList;
		mAdapterPrefs = adapterPrefs;
		mInflater = LayoutInflater.from(taskList.getContext());
		mTasks = taskList.getListItems();
		mAppIconLoader = new AppIconLoader(taskList.getContext());
		AssetManager am = taskList.getContext().getAssets();
		robotoLight = Font.getRobotoLight(am);
		robotoRegular = Font.getRobotoRegular(am);
	}

	public TaskListAdapter setAdapterPrefs(TaskListAdapterPrefs prefs) {
		mAdapterPrefs = prefs;
		notifyDataSetChanged();
		return this;
	}

	public int getCount() {
		if (mTasks == null) {
			return 0;
		}
		return mTasks.size();
	}

	public Task getItem(int position) {
		// A position at or past the end yields null instead of throwing.
		if (mTasks != null && position < mTasks.size()) {
			return mTasks.get(position);
		}
		return null;
	}

	public long getItemId(int position) {
		if (mTasks != null && position < mTasks.size()) {
			// Ids come from the Task's hashCode widened to long, so two rows share an id when
			// their tasks hash alike.
			return mTasks.get(position).hashCode();
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskViewHolder holder;
		// Recycle the view only if it was built for the current list style
		int layoutId = mAdapterPrefs.taskListStyle.hashCode();
		if (convertView != null && convertView.getId() == layoutId) {
			// This cast relies on the recycled view's tag being its TaskViewHolder.
			holder = (TaskViewHolder) convertView.getTag();
		} else {
			holder = new TaskViewHolder(this);
			convertView = holder.getConvertView();
		}
		// The task is assigned before setListItem binds it, and it may be null when the position
		// is past the end.
		holder.setTask(getItem(position));
		holder.setListItem();
		return convertView;
	}

	public void setListItems(List<Task> listItems) {
		// Unlike setAdapterPrefs, this does not call notifyDataSetChanged, so the caller must do
		// so for views to refresh.
		mTasks = listItems;
	}

	public TaskListAdapterPrefs getAdapterPrefs() {
		return mAdapterPrefs;
	}

	public TaskList getTaskList() {
		return mTaskList;
	}

	public Context getContext() {
		return mTaskList.getContext();
	}

	public LayoutInflater getLayoutInflater() {
		return mInflater;
	}

	public Typeface getRobotoLight() {
		return robotoLight;
	}

	public Typeface getRobotoRegular() {
		return robotoRegular;
	}

	/**
	 * The adapter only stores this listener and returns it from getOnIconClickListener.
	 */
	public interface OnIconClickListener {
		public void onIconClick(Task task);
	}
}
