/*
 * Holds the percentage DownloadThread computed when posting and later delivers it to the
 * listener's onProgress on mainHandler's thread.
 */
package com.valdaza.download.util;

final class ProgressNotifier implements Runnable {
	
	final DownloadController owner;
	
	private final int progress;

	ProgressNotifier(DownloadController controller, int progress) {
		owner = controller;
		this.progress = progress;
	}

	@Override
	public final void run() {
		owner.listener.onProgress(progress);
	}
}
