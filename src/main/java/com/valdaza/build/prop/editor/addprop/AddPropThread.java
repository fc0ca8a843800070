/*
 * Writes one property via PropAdder.writeProp on its own thread, then posts AddPropDoneRunnable to
 * the owner's handler, which dismisses the progress dialog and notifies the listener.
 */
package com.valdaza.build.prop.editor.addprop;

import android.os.Looper;

import com.valdaza.build.prop.editor.model.PropertyItem;

class AddPropThread extends Thread {

	final PropAdder owner;
	private final PropertyItem prop;
	
	AddPropThread(PropAdder owner, PropertyItem prop) {
		this.owner = owner;
		this.prop = prop;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		
		PropAdder.writeProp(owner.context, prop);
		
		owner.handler.post(new AddPropDoneRunnable(this, prop));
	}
}
