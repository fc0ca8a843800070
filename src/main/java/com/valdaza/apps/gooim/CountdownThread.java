/*
 * Background thread that drives the download dialog's countdown. After a first 750 ms wait it
 * posts one CountdownTick per second-ish step to the main handler, counting from 10 down to 1.
 */
package com.valdaza.apps.gooim;

import android.os.Looper;

import com.valdaza.apps.dialog.CustomDialog;

class CountdownThread extends Thread {
	final DownloadStartListener owner;
	private final CustomDialog dialog;

	CountdownThread(DownloadStartListener listener, CustomDialog countdownDialog) {
		owner = listener;
		dialog = countdownDialog;
	}

	public void run() {
		// Prepares a Looper on this worker thread before it sleeps and posts.
		Looper.prepare();
		try {
			Thread.sleep(750);
		} catch (InterruptedException e) {}
		// Ticks run for i = 10, 9, ..., 1; the loop exits before posting 0, so the last text shows
		// "1 second".
		int i = 10;
		do {
			if (i <= 0)
				break;
			try {
				// Each step waits 1080 ms, so the ten ticks span about 10.8 s after the first 750
				// ms delay.
				Thread.sleep(1080);
			} catch (InterruptedException e) {}
			// Text changes are posted to the main handler because the dialog's views are changed
			// on the main thread, not on this one.
			FileBrowser.mainHandler.post(new CountdownTick(this, dialog, i));
			i--;
		} while (true);
	}
}
