/*
 * Click listener that opens the activity class given at construction, using the panel's context;
 * the home panel gives one to each settings row.
 */
package com.valdaza.apps.rom.toolbox.helpers;

import android.content.Intent;
import android.view.View;

class ActivityLaunchListener implements View.OnClickListener {
	final ToolboxHomePanel panel;
	
	private final Class activityClass;

	ActivityLaunchListener(ToolboxHomePanel panel, Class activityClass) {
		this.panel = panel;
		this.activityClass = activityClass;
	}

	@Override
	public void onClick(View v) {
		panel.context.startActivity(new Intent(
				panel.context, activityClass));
	}

}
