/*
 * Finishes an add on the handler's thread. It dismisses the progress dialog if one was shown, and
 * passes the new property to the callback when one is set.
 */
package com.valdaza.build.prop.editor.add;

import com.valdaza.build.prop.editor.d.BuildProp;

final class AddPropertyDoneRunnable implements Runnable {

	private final BuildProp buildProp;

	AddPropertyDoneRunnable(AddPropertyThread thread, BuildProp buildProp) {
		this.thread = thread;
		this.buildProp = buildProp;
	}

	@Override
	public final void run() {
		if (thread.dialog.dialogRef != null) {
			thread.dialog.dialogRef.dismiss();
		}
		if (thread.dialog.callback != null) {
			thread.dialog.callback.onPropertyAdded(buildProp);
		}
	}

	final AddPropertyThread thread;
}
