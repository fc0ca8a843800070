/*
 * Calls onFinished on the downloader's listener; PostDownloadThread posts it to run on the main
 * handler.
 */
package com.valdaza.apps.app.manager.cloud.box;

class FinishRunnable implements Runnable {
	final PostDownloadThread thread;

	FinishRunnable(PostDownloadThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.owner.listener.onFinished();
	}
}
