/*
 * Hands the raw Drive file list to onAppsLoaded on the handler thread. listBackups posts it before
 * parsing any entry, so the receiver sees the unfiltered files.
 */
package com.valdaza.apps.app.manager.cloud.gdrive;

import com.valdaza.apps.gdrive.DriveFile;

import java.util.List;

class AppListRunnable implements Runnable {
	final DriveBackupManager owner;
	private final CloudOperationListener listener;
	private final List drivefiles;

	AppListRunnable(DriveBackupManager owner, CloudOperationListener listener, List<DriveFile> drivefiles) {
		this.owner = owner;
		this.listener = listener;
		this.drivefiles = drivefiles;
	}

	@Override
	public void run() {
		listener.onAppsLoaded(drivefiles);
	}
}
