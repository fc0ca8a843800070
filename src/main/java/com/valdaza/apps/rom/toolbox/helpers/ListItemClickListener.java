/*
 * Launches the stored intent of one extra-tools row when that row is clicked.
 */
package com.valdaza.apps.rom.toolbox.helpers;

import android.content.ActivityNotFoundException;
import android.view.View;

class ListItemClickListener implements View.OnClickListener {
	final ToolboxHomePanel panel;
	
	private final ToolboxListItem item;

	ListItemClickListener(ToolboxHomePanel panel, ToolboxListItem item) {
		this.panel = panel;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Any launch failure, including an intent that no activity handles, is swallowed, so the
		// click simply does nothing.
		try {
			panel.context.startActivity(item.intent);
		} catch (ActivityNotFoundException e) {
		} catch (Exception e) {
		}
	}
}
