/*
 * Posted by handleComplete so the controller's listener gets onComplete on mainHandler's thread.
 */
package com.valdaza.download.util;

final class CompleteNotifier implements Runnable {
	
	final DownloadController owner;

	CompleteNotifier(DownloadController controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		owner.listener.onComplete();
	}
}
