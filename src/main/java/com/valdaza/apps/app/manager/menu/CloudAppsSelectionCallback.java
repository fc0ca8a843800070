/*
 * Runs a selection action mode for apps stored in the cloud and turns its menu clicks into
 * SelectionAction events for a listener. onCreateActionMode builds the menu in code with fixed
 * ids: 1 for the multi-select submenu, 2 and 3 for select all and inverse inside it, 4 for restore
 * and 5 for delete. The caller owns the selection and pushes the count in through updateCount, and
 * destroying the mode sends SelectNone to the listener. setListener must be called before the mode
 * starts, because clicks and teardown call the listener without a null check.
 */
package com.valdaza.apps.app.manager.menu;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.views.ViewContextHelper;

public class CloudAppsSelectionCallback implements ActionMode.Callback {

	protected Context context;
	protected ViewContextHelper host;
	protected ActionMode actionMode;
	protected TextView countView;
	protected boolean hasMultiSelect;
	protected boolean active;
	protected Menu menu;
	private SelectionActionListener listener;

	public CloudAppsSelectionCallback(ViewContextHelper host) {
		this.hasMultiSelect = host.getMenuInflater() != null;
		this.context = host.getContext();
		this.host = host;
	}

	public CloudAppsSelectionCallback setListener(SelectionActionListener l) {
		this.listener = l;
		return this;
	}

	public void startActionMode() {
		SherlockActivity sherlockActivity = host.getSherlockActivity();

		if (sherlockActivity != null) {
			sherlockActivity.startActionMode(this);
		}

		SherlockFragmentActivity sherlockFragmentActivity = host
				.getSherlockFragmentActivity();

		if (sherlockFragmentActivity != null) {
			sherlockFragmentActivity.startActionMode(this);
		}
	}

	/**
	 * The count comes from the caller rather than from the host; nothing happens before
	 * onCreateActionMode creates countView or after the mode is destroyed.
	 */
	public void updateCount(int count) {
		if (countView != null) {
			String label = context.getString(ResourceIds.num_selected, count);
			countView.setText(label);
		}
	}

	public void finishActionMode() {
		if (actionMode != null) {
			actionMode.finish();
		}
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Id 1 is the submenu parent and falls through the switch without an event; every item returns
	 * true.
	 */
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
		case 2:
			listener.onSelectionAction(SelectionAction.SelectAll);
			break;
		case 3:
			listener.onSelectionAction(SelectionAction.SelectInverse);
			break;
		case 4:
			listener.onSelectionAction(SelectionAction.RestoreCloudApps);
			break;
		case 5:
			listener.onSelectionAction(SelectionAction.DeleteCloudApps);
			break;
		}

		return true;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		this.actionMode = mode;
		active = true;
		SubMenu multiSelect = menu.addSubMenu(0, 1, 0, ResourceIds.m_multi_select);
		multiSelect.setIcon(DrawableResources.ic_action_select_all);
		multiSelect.add(0, 2, 0, ResourceIds.m_select_all).setIcon(
				DrawableResources.ic_action_select_all);
		multiSelect.add(0, 3, 0, ResourceIds.m_select_inverse).setIcon(
				DrawableResources.ic_action_select_inverse);
		menu.add(0, 4, 0, ResourceIds.btn_restore).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS
						| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(0, 5, 0, ResourceIds.db_delete).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS
						| MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		// The count label starts empty because onCreateActionMode does not call updateCount, so
		// text appears only after the caller calls it.
		countView = new TextView(context);
		countView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		countView.setTextSize(18);
		mode.setCustomView(countView);
		this.menu = menu;
		return true;
	}

	/**
	 * Sends SelectNone before clearing the state, however the mode ends.
	 */
	@Override
	public void onDestroyActionMode(ActionMode mode) {
		listener.onSelectionAction(SelectionAction.SelectNone);

		countView = null;
		actionMode = null;
		active = false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return true;
	}

}
