/*
 * Runnable that handleError posts to report a failed download on the handler's thread. The report
 * goes to the listener, to a broadcast that also carries the error code, to a failure notification
 * and to the dialog, which is dismissed. The broadcast and the notification use the info captured
 * when the error was posted.
 */
package com.valdaza.apps.util.download;

import android.content.Intent;

class DownloadErrorTask implements Runnable {

	private final int errorCode;
	private final DownloadInfo info;
	final DownloadTask task;
	
	DownloadErrorTask(DownloadTask ref, int errorCode, DownloadInfo info) {
		task = ref;
		this.errorCode = errorCode;
		this.info = info;
	}

	@Override
	public void run() {
		if (task.listener != null) {
			task.listener.onDownloadError(task.currentInfo, errorCode);
		}
		if (task.sendBroadcasts) {
			Intent intent = new Intent("com.valdaza.apps.DOWNLOAD_ERROR");
			intent.putExtra("com.valdaza.apps.ERROR_CODE", errorCode);
			intent.putExtra("com.valdaza.apps.DOWNLOAD_INFO", info);
			task.context.sendBroadcast(intent);
		}
		if (task.showNotificationProgress) {
			// The progress notification is removed only when completedCount equals the download
			// count; otherwise it stays beside the failure notification.
			if (task.isComplete()) {
				task.cancelNotification();
			}
			task.showFailureNotification(info);
		}
		if (task.showDialog) {
			task.progressDialog.dismiss();
		}
	}
	
}
