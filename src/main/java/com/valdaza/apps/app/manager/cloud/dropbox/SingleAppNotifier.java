/*
 * Runnable that hands one loaded CloudApp to a LoadCallback's onAppLoaded, on whichever thread
 * runs it, mirroring the list-based notifier.
 */
package com.valdaza.apps.app.manager.cloud.dropbox;

import com.valdaza.apps.app.manager.cloud.CloudApp;

class SingleAppNotifier implements Runnable {
	final DropboxBackupUtil owner;

	private final LoadCallback callback;
	private final CloudApp app;
	SingleAppNotifier(DropboxBackupUtil owner, LoadCallback callback, CloudApp app) {
		this.owner = owner;
		this.callback = callback;
		this.app = app;
	}

	@Override
	public void run() {
		callback.onAppLoaded(app);
	}
}
