/*
 * Long-press listener that opens the ad-blocker screen; the panel attaches it to the DNS-changer
 * settings row.
 */
package com.valdaza.apps.rom.toolbox.helpers;

import android.content.Intent;
import android.view.View;

import com.valdaza.apps.ad.blocker.activities.AdBlockerActivity;

class AdBlockerLongClickListener implements View.OnLongClickListener {
	final ToolboxHomePanel panel;
	
	AdBlockerLongClickListener(ToolboxHomePanel panel) {
		this.panel = panel;
	}

	@Override
	public boolean onLongClick(View v) {
		panel.context.startActivity(new Intent(panel.context,
				AdBlockerActivity.class));
		// True marks the press handled, so no click follows.
		return true;
	}
}
