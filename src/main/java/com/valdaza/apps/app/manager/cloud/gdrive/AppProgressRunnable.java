/*
 * Delivers onAppComplete on the handler thread. restoreApp posts it as its last event, after
 * cleanup, unless the APK download returns false.
 */
package com.valdaza.apps.app.manager.cloud.gdrive;

import com.valdaza.apps.app.manager.cloud.CloudApp;

class AppProgressRunnable implements Runnable {
	final DriveBackupManager owner;
	private final DriveAppListener listener;
	private final CloudApp cloudApp;

	AppProgressRunnable(DriveBackupManager owner, DriveAppListener listener, CloudApp cloudApp) {
		this.owner = owner;
		this.listener = listener;
		this.cloudApp = cloudApp;
	}

	@Override
	public void run() {
		listener.onAppComplete(cloudApp);
	}
}
