/*
 * Runnable that notifyCancelled posts to the task's handler. It reports the current download's
 * cancellation to the listener, in a broadcast, by swapping the progress notification for a
 * cancelled one, and by dismissing the dialog. Each step runs only when its flag or listener is
 * set.
 */
package com.valdaza.apps.util.download;

import android.content.Intent;

class DownloadCancelledTask implements Runnable {

	final DownloadTask task;

	DownloadCancelledTask(DownloadTask ref) {
		task = ref;
	}

	@Override
	public void run() {
		if (task.listener != null) {
			task.listener.onDownloadCancelled(task.currentInfo);
		}
		if (task.sendBroadcasts) {
			Intent intent = new Intent("com.valdaza.apps.DOWNLOAD_CANCELLED");
			intent.putExtra("com.valdaza.apps.DOWNLOAD_INFO", task.currentInfo);
			task.context.sendBroadcast(intent);
		}
		if (task.showNotificationProgress) {
			task.cancelNotification();
			task.showCancelledNotification();
		}
		if (task.showDialog) {
			task.progressDialog.dismiss();
		}
	}

}
