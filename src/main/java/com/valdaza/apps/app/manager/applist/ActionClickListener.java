/*
 * Handles a tap in the per-app action dialog built by CloudAppList.onAppClicked. It closes the
 * dialog, reads the tapped row's string id from column 0 of the buttons table, then sends the app
 * to restoreApp or to deleteApps.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

import com.valdaza.apps.StringResources;
import com.valdaza.apps.app.manager.cloud.CloudApp;

class ActionClickListener implements android.content.DialogInterface.OnClickListener {
	final CloudAppList owner;
	private final int[][] actions;
	private final CloudApp app;

	ActionClickListener(CloudAppList appList, int[][] buttons, CloudApp cloudApp) {
		owner = appList;
		actions = buttons;
		app = cloudApp;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		final int id = actions[which][0];
		if (id == StringResources.btn_restore) {
			owner.restoreApp(app);
		} else if (id == StringResources.db_delete) {
			owner.deleteApps(app);
		}
	}
}
