/*
 * Runnable that reports a completed restore of one CloudApp by calling onRestored on the given
 * RestoreCallback, on whichever thread runs it.
 */
package com.valdaza.apps.app.manager.cloud.dropbox;

import com.valdaza.apps.app.manager.cloud.CloudApp;

class RestoredNotifier implements Runnable {
	final DropboxBackupUtil owner;

	RestoredNotifier(DropboxBackupUtil owner, RestoreCallback listener, CloudApp app) {
		this.owner = owner;
		this.listener = listener;
		this.app = app;
	}

	private final RestoreCallback listener;
	private final CloudApp app;

	@Override
	public void run() {
		listener.onRestored(app);
	}
}
