/*
 * Worker thread that enables or disables a single component through a root "pm" command. The
 * result is posted to the main thread, where the progress dialog is dismissed and the list is
 * updated.
 */
package com.valdaza.apps.app.manager.applist;

import android.os.Looper;

import com.valdaza.apps.app.manager.filter.ComponentEntry;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.command.CommandResult;

class ComponentToggleThread extends Thread {

	final ComponentFreezerView owner;
    private final ComponentEntry component;
    private final CustomDialog progress;
	
	ComponentToggleThread(ComponentFreezerView owner, ComponentEntry component, CustomDialog progress) {
		this.owner = owner;
	    this.component = component;
	    this.progress = progress;
	}
	
	@Override
	public void run() {
        Looper.prepare();
		// Reads the package name from the owner's last scan, so a toggle assumes that a load has
		// succeeded.
		String pkgName = owner.componentInfo.packageInfo.packageName;
		String compName = component.component.name;
		// The verb is the opposite of the current state: an enabled component is disabled, and a
		// disabled one is enabled.
		String command = "pm " + ((component.enabled) ? "disable" : "enable");
		// The command is built as one string, e.g. an enabled component "a.b.C" in package "a.b"
		// gives "pm disable 'a.b/a.b.C'".
		CommandResult result = RootUtils.runCommand(new String[] {
				new StringBuilder(command)
					.append(" '")
					.append(pkgName)
					.append("/")
					.append(compName)
					.append("'").toString()
		});
    	// The result goes back through the main handler, because the runnable dismisses a dialog
    	// and touches the adapter.
    	ComponentFreezerView.mainHandler.post(new ComponentToggleResultRunnable(this, progress, component, result));
	}
}
