/*
 * Posted by handleStart, after downloading is set true, to invoke the listener's onStart.
 */
package com.valdaza.download.util;

final class StartNotifier implements Runnable {
	
	final DownloadController owner;

	StartNotifier(DownloadController controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		owner.listener.onStart();
	}
}
