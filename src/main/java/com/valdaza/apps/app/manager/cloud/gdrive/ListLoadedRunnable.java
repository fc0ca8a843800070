/*
 * Passes the parsed CloudApp list to onDeleted on the handler thread. listBackups posts it at the
 * end, even after an error, with whatever entries were parsed.
 */
package com.valdaza.apps.app.manager.cloud.gdrive;

import com.valdaza.apps.app.manager.cloud.CloudApp;

import java.util.List;

class ListLoadedRunnable implements Runnable {
	final DriveBackupManager owner;
	private final CloudOperationListener listener;
	private final List cloudList;

	ListLoadedRunnable(DriveBackupManager owner, CloudOperationListener listener, List<CloudApp> cloudList) {
		this.owner = owner;
		this.listener = listener;
		this.cloudList = cloudList;
	}

	@Override
	public void run() {
		listener.onDeleted(cloudList);
	}
}
