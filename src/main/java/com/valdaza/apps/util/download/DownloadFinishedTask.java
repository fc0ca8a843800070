/*
 * Runnable that notifyFinished posts to report the end of the queue. It passes the succeeded flag
 * to the listener and sends a broadcast with the current info.
 */
package com.valdaza.apps.util.download;

import android.content.Intent;

class DownloadFinishedTask implements Runnable {

	final DownloadTask task;
	DownloadFinishedTask(DownloadTask ref) {
		task = ref;
	}
	
	@Override
	public void run() {
		if (task.listener != null) {
			task.listener.onDownloadFinished(task.currentInfo, task.succeeded);
		}
		if (task.sendBroadcasts) {
			Intent intent = new Intent("com.valdaza.apps.DOWNLOAD_FINISHED");
			intent.putExtra("com.valdaza.apps.DOWNLOAD_INFO", task.currentInfo);
			task.context.sendBroadcast(intent);
		}
		if (task.showNotificationProgress) {
			// On failure the progress notification and the dialog are left in place. Only success
			// replaces them with the finished notification.
			if (task.succeeded) {
				task.cancelNotification();
				task.showFinishedNotification();
			}
		}
		if (task.showDialog) {
			if (task.succeeded) {
				task.progressDialog.dismiss();
			}
		}
	}
	
}
