/*
 * Delivers onAppFailed to a DriveAppListener on the manager's handler thread.
 * DriveBackupManager.restoreApp posts it through postAppDone after extracting the downloaded APK.
 */
package com.valdaza.apps.app.manager.cloud.gdrive;

import com.valdaza.apps.app.manager.cloud.CloudApp;

class AppDoneRunnable implements Runnable {
	final DriveBackupManager owner;
	private final DriveAppListener listener;
	private final CloudApp cloudApp;

	AppDoneRunnable(DriveBackupManager owner, DriveAppListener listener, CloudApp cloudApp) {
		this.owner = owner;
		this.listener = listener;
		this.cloudApp = cloudApp;
	}

	@Override
	public void run() {
		listener.onAppFailed(cloudApp);
	}
}
