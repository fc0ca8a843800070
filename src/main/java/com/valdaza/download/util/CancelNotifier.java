/*
 * Posted by DownloadController.handleCancel to run the listener's onCancel on mainHandler's
 * thread.
 */
package com.valdaza.download.util;

final class CancelNotifier implements Runnable {
	
	final DownloadController owner;

	CancelNotifier(DownloadController controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		owner.listener.onCancel();
	}
}
