/*
 * Worker thread that stops the running boot animation: it kills the bootanimation process, then
 * sets the system property the boot animation checks to decide whether to exit.
 */
package com.valdaza.bootanimations.activities;

import android.os.Looper;

import com.valdaza.apps.root.RootCommands;

/** Exits the current boot animation if set. */
final class ExitBootAnimationThread extends Thread {
	final PreviewCurrentBootActivity activity;

	ExitBootAnimationThread(PreviewCurrentBootActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Looper.prepare();
		RootCommands.killProcess("bootanimation");
		activity.shell.run("setprop service.bootanim.exit 1");
	}
}
