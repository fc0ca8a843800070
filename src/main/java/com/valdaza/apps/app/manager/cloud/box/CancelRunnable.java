/*
 * Delivers onCancelled to the downloader's listener when posted on AppDownloader's main handler.
 */
package com.valdaza.apps.app.manager.cloud.box;

class CancelRunnable implements Runnable {
	final AppDownloader owner;

	CancelRunnable(AppDownloader owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.listener.onCancelled();
	}
}
