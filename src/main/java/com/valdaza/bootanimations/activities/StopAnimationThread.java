/*
 * Background thread that ends a boot animation preview by killing the bootanimation process.
 */
package com.valdaza.bootanimations.activities;

import android.os.Looper;

import com.valdaza.apps.root.RootCommands;

class StopAnimationThread extends Thread {
	final PreviewCurrentBootActivity activity;
	StopAnimationThread(PreviewCurrentBootActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		Looper.prepare();
		RootCommands.killProcess("bootanimation");
		// Setting the exit property to 1 afterwards restores the state the system keeps once a
		// normal boot has finished.
		activity.rootShell.execute(new String[]{"setprop service.bootanim.exit 1"});
	}
}
