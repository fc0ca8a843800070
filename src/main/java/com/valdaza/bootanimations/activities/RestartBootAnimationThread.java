/*
 * Worker thread that replays the boot animation. It clears the exit property first, because a
 * value of 1 makes the animation quit, and then launches bootanimation through the shell.
 */
package com.valdaza.bootanimations.activities;

import android.os.Looper;

/** Restarts the current boot animation. */
final class RestartBootAnimationThread extends Thread {
	final PreviewCurrentBootActivity activity;

	RestartBootAnimationThread(PreviewCurrentBootActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Looper.prepare();
		activity.shell.run("setprop service.bootanim.exit 0");
		activity.shell.run("bootanimation");
	}
}
