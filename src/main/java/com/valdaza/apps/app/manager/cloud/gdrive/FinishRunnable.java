/*
 * Delivers onStart on the handler thread. listBackups posts it first, before contacting Drive.
 */
package com.valdaza.apps.app.manager.cloud.gdrive;

class FinishRunnable implements Runnable {
	final DriveBackupManager owner;
	private final CloudOperationListener listener;

	FinishRunnable(DriveBackupManager owner, CloudOperationListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.onStart();
	}
}
