/*
 * Runnable that notifyUpdated posts on each progress step. It sends the current item's progress to
 * the listener, in a broadcast that carries both the info and the value, to the notification and
 * to the dialog, each behind its own flag.
 */
package com.valdaza.apps.util.download;

import android.content.Intent;

class DownloadUpdatedTask implements Runnable {

	final DownloadTask task;
	DownloadUpdatedTask(DownloadTask ref) {
		task = ref;
	}
	
	@Override
	public void run() {
		if (task.listener != null) {
			task.listener.onDownloadProgress(task.currentInfo, task.currentInfo.progress);
		}
		if (task.sendBroadcasts) {
			Intent intent = new Intent("com.valdaza.apps.DOWNLOAD_UPDATED");
			intent.putExtra("com.valdaza.apps.DOWNLOAD_INFO", task.currentInfo);
			intent.putExtra("com.valdaza.apps.DOWNLOAD_PROGRESS", task.currentInfo.progress);
			task.context.sendBroadcast(intent);
		}
		if (task.showNotificationProgress) {
			task.updateNotificationProgress();
		}
		if (task.showDialog) {
			task.updateDialogProgress();
		}
	}
	
}
