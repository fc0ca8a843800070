/*
 * Delivers onAppCancelled to a DriveAppListener on the manager's handler thread. restoreApp posts
 * it through postAppFailed after a data archive is downloaded and its restore has run.
 */
package com.valdaza.apps.app.manager.cloud.gdrive;

import com.valdaza.apps.app.manager.cloud.CloudApp;

class AppFailedRunnable implements Runnable {
	final DriveBackupManager owner;
	private final DriveAppListener listener;
	private final CloudApp cloudApp;

	AppFailedRunnable(DriveBackupManager owner, DriveAppListener listener, CloudApp cloudApp) {
		this.owner = owner;
		this.listener = listener;
		this.cloudApp = cloudApp;
	}

	@Override
	public void run() {
		listener.onAppCancelled(cloudApp);
	}
}
