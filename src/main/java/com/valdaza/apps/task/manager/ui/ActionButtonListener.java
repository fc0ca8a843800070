/*
 * Passes the bound memory limit's OomPriority to the panel's saveResult when the attached button
 * is clicked.
 */
package com.valdaza.apps.task.manager.ui;

import android.view.View;

class ActionButtonListener implements android.view.View.OnClickListener {
	
	final MinfreeView panel;
	private final MemoryLimit item;

	ActionButtonListener(MinfreeView view, MemoryLimit item) {
		panel = view;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		panel.saveResult(item.source);
	}
	
}
