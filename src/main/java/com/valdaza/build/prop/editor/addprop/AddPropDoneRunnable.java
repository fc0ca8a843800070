package com.valdaza.build.prop.editor.addprop;

import com.valdaza.build.prop.editor.model.PropertyItem;

/**
 * Tasks which should be done on the main thread go here.
 */
class AddPropDoneRunnable implements Runnable {

	final AddPropThread thread;
	private final PropertyItem prop;
	
	AddPropDoneRunnable(AddPropThread thread, PropertyItem prop) {
		this.thread = thread;
		this.prop = prop;
	}
	
	@Override
	public void run() {
		// Runs on the owner's handler thread; the listener is called whatever the shell commands
		// returned.
		if (thread.owner.progressDialog != null) thread.owner.progressDialog.dismiss();
		if (thread.owner.listener != null) thread.owner.listener.onPropAdded(prop);
	}
}
