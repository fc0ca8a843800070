/*
 * Click handler for one panel row: it passes the row view and its entry to the panel's action
 * listener, and does nothing while no listener is set.
 */
package com.valdaza.apps.task.manager.ui;

import android.view.View;
import android.view.View.OnClickListener;

class AppClickListener implements OnClickListener {
	final AppListPanel panel;

	private final AppEntry app;

	AppClickListener(AppListPanel panel, AppEntry app) {
		this.panel = panel;
		this.app = app;
	}

	@Override
	public void onClick(View view) {
		if (panel.actionListener != null)
			panel.actionListener.onAppAction(view, app);
	}
}
