/*
 * Delivers onAppStart on the handler thread. restoreApp posts it before downloading anything, so
 * it comes before that call's other events.
 */
package com.valdaza.apps.app.manager.cloud.gdrive;

import com.valdaza.apps.app.manager.cloud.CloudApp;

class AppStartRunnable implements Runnable {
	final DriveBackupManager owner;
	private final DriveAppListener listener;
	private final CloudApp cloudApp;

	AppStartRunnable(DriveBackupManager owner, DriveAppListener listener, CloudApp cloudApp) {
		this.owner = owner;
		this.listener = listener;
		this.cloudApp = cloudApp;
	}

	@Override
	public void run() {
		listener.onAppStart(cloudApp);
	}
}
