/*
 * Runnable that reports the end of restoring one CloudApp by calling onRestoreFinished on the
 * given RestoreCallback, on whichever thread runs it.
 */
package com.valdaza.apps.app.manager.cloud.dropbox;

import com.valdaza.apps.app.manager.cloud.CloudApp;

class RestoreFinishNotifier implements Runnable {
	final DropboxBackupUtil owner;

	private final RestoreCallback listener;
	private final CloudApp app;
	RestoreFinishNotifier(DropboxBackupUtil owner, RestoreCallback listener, CloudApp app) {
		this.owner = owner;
		this.listener = listener;
		this.app = app;
	}

	@Override
	public void run() {
		listener.onRestoreFinished(app);
	}
}
