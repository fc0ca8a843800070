/*
 * Long-press listener for the changelog quick action; it opens the same changelog screen that a
 * plain click does.
 */
package com.valdaza.apps.rom.toolbox.helpers;

import android.content.Intent;
import android.view.View;

import com.valdaza.liberty.toolboxpro.ChangelogActivity;

class ChangelogLongClickListener implements View.OnLongClickListener {
	final ToolboxHomePanel panel;
	
	ChangelogLongClickListener(ToolboxHomePanel panel) {
		this.panel = panel;
	}

	@Override
	public boolean onLongClick(View v) {
		panel.context.startActivity(new Intent(panel.context,
				ChangelogActivity.class));
		// True marks the press handled, so the click listener does not also run.
		return true;
	}
}
