/*
 * Shows and hides a delete-only action mode as schedules in ScheduleActivity are checked and
 * unchecked. update() is the entry point after each selection change: it starts the mode, ends it
 * or refreshes the count, and keeps ScheduleActivity.sSelectionMode in step. Deleting removes the
 * checked schedules from the activity's list and from the database, then ends the mode. The mode's
 * teardown clears every remaining check.
 */
package com.valdaza.apps.app.manager.menu;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaza.apps.app.manager.schedules.ScheduleActivity;
import com.valdaza.apps.app.manager.schedules.ScheduleInfo;
import com.jrummyapps.appmanager.R;

import java.util.List;

public class ScheduleMultiSelMenu implements ActionMode.Callback {

	private static final int MENU_DELETE = 1;

	protected ActionMode mActionMode;
	protected boolean mIsShowing;
	protected boolean mCanShow;
	protected Menu mMenu;
	protected TextView mNumSelectedText;
	protected ScheduleActivity mContext;

	public ScheduleMultiSelMenu(ScheduleActivity context) {
		// The menu is built with menu.add, so no inflater is needed and the mode can always show.
		mCanShow = true;
		mContext = context;
	}

	/**
	 * The suppression covers the deprecated FILL_PARENT constant below.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mActionMode = mode;
		mIsShowing = true;
		mMenu = menu;

		menu.add(0, MENU_DELETE, 0, R.string.m_delete).setIcon(R.drawable.ic_action_delete)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		mNumSelectedText = new TextView(mContext);
		mNumSelectedText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		mNumSelectedText.setTextSize(18);

		mode.setCustomView(mNumSelectedText);
		setNumSelectedText();
		
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return true;
	}
	
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
		case MENU_DELETE:
			// The selection is read once and reused for both the in-memory removal and the
			// database deletes.
			List<ScheduleInfo> selected = mContext.getSelected();
			// The in-memory list and view are updated while the database is closed, then it is
			// reopened and each schedule is deleted by its id.
			mContext.mDatabase.close();
			mContext.mSchedules.removeAll(selected);
			mContext.notifyDataSetChanged();
			mContext.mDatabase.open(false);
			for (ScheduleInfo s : selected) {
				mContext.mDatabase.delete(s.id);
			}
			break;

		default:
			break;
		}
		// Every click, matched or not, ends the mode, which runs onDestroyActionMode.
		finish();
		return false;
	}
	
	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Clears the checks, leaves selection mode and redraws, so no row still looks selected.
		for (ScheduleInfo info: mContext.getSelected()) {
			info.selected = false;
		}
		ScheduleActivity.sSelectionMode = false;
		mContext.notifyDataSetChanged();
		mNumSelectedText = null;
		mActionMode = null;
		mIsShowing = false;
	}
	
	public void setNumSelectedText() {
		if (mNumSelectedText != null) {
			int num = mContext.getSelected().size();
			String select = mContext.getString(R.string.num_selected, Integer.toString(num));
			mNumSelectedText.setText(select);
		}
	}
	
	public void update() {
		// Example: going from 0 to 1 selected with no mode starts it, 1 to 2 only refreshes the
		// count, and 2 to 0 finishes it.
		if (mCanShow) {
			boolean anySelected = !mContext.getSelected().isEmpty();
			if (anySelected && !mIsShowing) {
				ScheduleActivity.sSelectionMode = true;
				show();
			} else if (!anySelected && mIsShowing) {
				ScheduleActivity.sSelectionMode = false;
				finish();
			} else if (mIsShowing) {
				setNumSelectedText();
			}
		}
	}
	
	public void show() {
		ScheduleActivity.sSelectionMode = true;
		mContext.startActionMode(this);
	}
	
	public void finish() {
		if (mActionMode != null) {
			mActionMode.finish();
		}
	}
	
	public boolean isShowing() {
		return mIsShowing;
	}
	
	public boolean canShow() {
		return mCanShow;
	}

}
