/*
 * Runs an action for the app when an entry in a popup ListDialog is chosen. The position indexes
 * the receivers list, and that ListItem's Integer tag is the action code passed to the manager;
 * unlike the dialog click listener, it does not dismiss anything.
 */
package com.valdaza.apps.autostart.manager.actions;

import com.valdaza.apps.autostart.manager.model.AppInfo2;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.popup.ItemClickListener;
import com.valdaza.apps.popup.ListDialog;

import java.util.List;

class ActionItemSelectListener implements ItemClickListener {
	final ActionManager manager;
	private final List<ListItem> receivers;
	private final AppInfo2 app;
	ActionItemSelectListener(ActionManager manager, List<ListItem> receivers, AppInfo2 app) {
		this.manager = manager;
		this.receivers = receivers;
		this.app = app;
	}
	@Override
	public void onItemClick(ListDialog parent, int position, int id) {
		ListItem item = receivers.get(position);
		int action = (Integer) item.tag;
		manager.performAction(app, action);
	}
}
