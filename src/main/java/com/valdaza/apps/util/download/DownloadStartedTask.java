/*
 * Runnable that notifyStarted posts when a new item begins. The listener gets the item, the
 * completed count and the queue. Then a broadcast goes out, the notification is reset to 0% and
 * the dialog is initialised, each behind its own flag.
 */
package com.valdaza.apps.util.download;

import android.content.Intent;

class DownloadStartedTask implements Runnable {

	final DownloadTask task;
	DownloadStartedTask(DownloadTask ref) {
		task = ref;
	}
	
	@Override
	public void run() {
		if (task.listener != null) {
			task.listener.onQueueUpdated(task.currentInfo, task.completedCount, task.infos);
		}
		if (task.sendBroadcasts) {
			Intent intent  = new Intent("com.valdaza.apps.DOWNLOAD_STARTED");
			intent.putExtra("com.valdaza.apps.DOWNLOAD_INFO", task.currentInfo);
			task.context.sendBroadcast(intent);
		}
		if (task.showNotificationProgress) {
			task.updateProgressNotification();
		}
		if (task.showDialog) {
			task.initDialog();
		}
	}

}
