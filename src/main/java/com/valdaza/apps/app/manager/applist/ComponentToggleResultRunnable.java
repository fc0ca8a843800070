/*
 * Runs on the main thread after a root command has tried to toggle a component. It dismisses the
 * progress dialog, updates the entry and list on success, and shows a toast with the outcome.
 */
package com.valdaza.apps.app.manager.applist;

import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.ComponentEntry;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.root.command.CommandResult;

class ComponentToggleResultRunnable implements Runnable {

	final ComponentToggleThread worker;
    private final CustomDialog progress;
	private final ComponentEntry component;
    private final CommandResult result;
	
	ComponentToggleResultRunnable(ComponentToggleThread worker, CustomDialog progress,
			ComponentEntry component, CommandResult result) {
		this.worker = worker;
	    this.progress = progress;
	    this.component = component;
	    this.result = result;
	}
	
	@Override
	public void run() {
    	progress.dismiss();
		// The text is built before the entry's state is flipped, so it names the new state. An
		// enabled "Foo" gives the disabled string followed by "Foo", or, on failure, the same text
		// prefixed with "Failed to ".
		String status = new StringBuilder((component.enabled) ? worker.owner
				.getString(ResourceIds.disabled) : worker
				.owner.getString(ResourceIds.enabled)).append(" ").append(component.label)
				.toString();
		if (result.isSuccess()) {
	    	// The local state changes only when the command reports success, which keeps the row
	    	// in line with the package manager.
	    	component.enabled = !component.enabled;
	    	// Rebinds the visible rows, so the status text and its color show the new state.
	    	worker.owner.adapter.notifyDataSetChanged();
		} else
			status = "Failed to " + status;
		Toast.makeText(worker.owner.getAppContext(), status, Toast.LENGTH_SHORT).show();
	}
}
