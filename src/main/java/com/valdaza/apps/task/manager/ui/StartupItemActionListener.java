/*
 * Routes a row click on the startup panel to showAppMenu, which opens that app's popup anchored on
 * the clicked row.
 */
package com.valdaza.apps.task.manager.ui;

import android.view.View;

class StartupItemActionListener implements AppActionListener {
	final StartupKillerPanel panel;
	
	StartupItemActionListener(StartupKillerPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onAppAction(View view, AppEntry entry) {
		panel.showAppMenu(entry, view);
	}
}
