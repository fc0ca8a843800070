/*
 * Handles the header overflow button: a collapsed list expands straight away, while an expanded
 * one shows the header menu.
 */
package com.valdaza.apps.task.manager.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ToggleClickListener implements OnClickListener {
	final StartupKillerPanel panel;

	ToggleClickListener(StartupKillerPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View view) {
		if (panel.listContainer.getVisibility() == View.GONE)
			panel.expand();
		else panel.showHeaderMenu();
	}
}
