/*
 * Forwards a row click from an AppListPanel to IgnoreListPanel.showTaskMenu, passing the entry and
 * its view as the anchor.
 */
package com.valdaza.apps.task.manager.ui;

import android.view.View;

class StartupActionBridge implements AppActionListener {

	final IgnoreListPanel panel;

	StartupActionBridge(IgnoreListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onAppAction(View view, AppEntry entry) {
		panel.showTaskMenu(entry, view);
	}

}
