/*
 * Runs when the backup scan ends. It notifies the owner's listener if one is set, then shows a
 * no-APK-files message when the owner's app list is empty.
 */
package com.valdaza.apps.app.manager.applist;

class ScanCompleteTask implements Runnable {
	final BackupScanThread host;

	ScanCompleteTask(BackupScanThread scanThread) {

		this.host = scanThread;
	}

	public void run() {

		if (host.owner.listener != null) {
			host.owner.listener.onFinish();
		}
		if (host.owner.apps.isEmpty()) {
			host.owner.showEmptyMessage("No APK files found on your SD card.");
		}
	}
}
