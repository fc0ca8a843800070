package com.valdaza.download.util;

/**
 * Holds the controller reference but calls nothing on it.
 */
final class EmptyNotifier implements Runnable {
	
	final DownloadController owner;

	EmptyNotifier(DownloadController controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		// Posted before the MD5 check; no callback is invoked.
	}
}
