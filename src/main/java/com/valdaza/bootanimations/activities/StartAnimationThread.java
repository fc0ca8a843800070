/*
 * Background thread that starts the system boot animation for preview through the activity's root
 * shell.
 */
package com.valdaza.bootanimations.activities;

import android.os.Looper;

class StartAnimationThread extends Thread {
	final PreviewCurrentBootActivity activity;
	StartAnimationThread(PreviewCurrentBootActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		Looper.prepare();
		// The exit property is cleared first, because the bootanimation binary quits as soon as it
		// reads the property set to 1.
		activity.rootShell.execute(new String[]{"setprop service.bootanim.exit 0"});
		activity.rootShell.execute(new String[]{"bootanimation"});
	}
}
