/*
 * Handles the panel's add button. Without access, a tap only requests access; the app picker opens
 * on a later tap, once AccessChecker reports access.
 */
package com.valdaza.apps.task.manager.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.valdaza.apps.app.manager.filter.AccessChecker;

class AddButtonClickListener implements OnClickListener {
	final StartupKillerPanel panel;

	AddButtonClickListener(StartupKillerPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if (!AccessChecker.hasAccess(panel.context))
			AccessChecker.requestAccess(panel.context);
		else panel.showAppPicker();
	}
}
