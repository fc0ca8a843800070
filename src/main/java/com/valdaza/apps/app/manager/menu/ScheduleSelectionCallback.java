/*
 * Runs the multi-select action mode over ScheduleActivity, where the schedules returned by
 * getEnabledSchedules count as the selection. startActionMode raises the static
 * ScheduleActivity.hasEnabledSchedules flag. onDestroyActionMode clears the active flag on each of
 * those schedules, lowers the static flag and refreshes the adapter. The only menu item, id 1,
 * deletes the selected schedules from the activity's list and from its database.
 */
package com.valdaza.apps.app.manager.menu;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.schedules.Schedule;
import com.valdaza.apps.app.manager.schedules.ScheduleActivity;

import java.util.List;

public class ScheduleSelectionCallback implements ActionMode.Callback {

	protected ActionMode actionMode;
	protected TextView countView;
	protected boolean active;
	protected Menu menu;
	protected ScheduleActivity activity;

	public ScheduleSelectionCallback(ScheduleActivity activity) {
		this.activity = activity;
	}

	public void updateCount() {
		if (countView != null) {
			int count = activity.getEnabledSchedules().size();
			String label = activity.getString(ResourceIds.num_selected, count);
			countView.setText(label);
		}
	}

	public void startActionMode() {
		ScheduleActivity.hasEnabledSchedules = true;
		activity.startActionMode(this);
	}

	public void finishActionMode() {
		if (actionMode != null) {
			actionMode.finish();
		}
	}

	/**
	 * The selection list is fetched once and serves both to remove the schedules from the
	 * in-memory list, which is refreshed before the database work, and to supply the ids for
	 * deleteSchedule. Any click, including ids other than 1, finishes the mode, and the method
	 * returns false.
	 */
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		int itemId = item.getItemId();

		if (itemId == 1) {
			List<Schedule> active = activity.getEnabledSchedules();

			activity.database.open();
			activity.schedules.removeAll(active);
			activity.refreshAdapter();
			activity.database.setAutoCommit(true);

			for (Schedule schedule : active) {
				activity.database.deleteSchedule(schedule.id);
			}
		}
		
		finishActionMode();

		return false;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		this.actionMode = mode;
		active = true;

		this.menu = menu;

		menu.add(0, 1, 0, ResourceIds.m_delete)
				.setIcon(DrawableResources.ic_action_delete)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		countView = new TextView(activity);
		countView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		countView.setTextSize(18);
		mode.setCustomView(countView);

		updateCount();

		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		
		for (Schedule s : activity.getEnabledSchedules()) {
			s.active = false;
		}
		
		ScheduleActivity.hasEnabledSchedules = false;
		activity.refreshAdapter();

		countView = null;
		actionMode = null;
		active = false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return true;
	}
}
