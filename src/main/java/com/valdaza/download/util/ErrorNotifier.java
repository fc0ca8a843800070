/*
 * Holds an error code captured at post time and passes it to the listener's onError on
 * mainHandler's thread.
 */
package com.valdaza.download.util;

final class ErrorNotifier implements Runnable {
	
	final DownloadController owner;
	
	private final int code;

	ErrorNotifier(DownloadController controller, int code) {
		owner = controller;
		this.code = code;
	}

	@Override
	public final void run() {
		owner.listener.onError(code);
	}
}
