/*
 * On a link click, hands the bound memory limit's OomPriority to the panel's saveResult, the same
 * as the button listener does.
 */
package com.valdaza.apps.task.manager.ui;

import android.view.View;

class ActionLinkListener implements android.view.View.OnClickListener {
	
	final MinfreeView panel;
	private final MemoryLimit item;

	ActionLinkListener(MinfreeView panel, MemoryLimit item) {
		this.panel = panel;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		panel.saveResult(item.source);
	}
	
}
