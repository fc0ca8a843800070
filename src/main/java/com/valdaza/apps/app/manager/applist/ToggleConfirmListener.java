/*
 * Positive-button handler for the toggle confirmation. It closes the dialog, then starts
 * toggleComponent, which shows a progress dialog and runs the root command on a worker thread.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

import com.valdaza.apps.app.manager.filter.ComponentEntry;

class ToggleConfirmListener implements DialogInterface.OnClickListener {

	final ComponentFreezerView owner;
    private final ComponentEntry component;
	
	ToggleConfirmListener(ComponentFreezerView owner, ComponentEntry component) {
		this.owner = owner;
	    this.component = component;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.toggleComponent(component);
	}
}
