/*
 * Dismisses the dialog, then uses the tapped index to pick a ListItem whose Integer tag is the
 * action code handed to the manager with the app.
 */
package com.valdaza.apps.autostart.manager.actions;

import android.content.DialogInterface;

import com.valdaza.apps.autostart.manager.model.AppInfo2;
import com.valdaza.apps.dialog.ListItem;

import java.util.List;

class ActionClickListener implements DialogInterface.OnClickListener {
	final ActionManager manager;
	private final List<ListItem> receivers;
	private final AppInfo2 app;
	ActionClickListener(ActionManager manager, List<ListItem> receivers, AppInfo2 app) {
		this.manager = manager;
		this.receivers = receivers;
		this.app = app;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();		
		ListItem	item = receivers.get(which);
		// The tag must be a non-null Integer, or the cast throws.
		int action = (Integer) item.tag;
		manager.performAction(app, action);
	}
}
