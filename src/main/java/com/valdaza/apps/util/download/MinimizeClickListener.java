/*
 * Dialog button handler for minimizing. It dismisses the dialog and, if notification progress is
 * off, switches the task to notification mode under a new random id and shows the progress
 * notification.
 */
package com.valdaza.apps.util.download;

import android.content.DialogInterface;

class MinimizeClickListener implements DialogInterface.OnClickListener {
	final DownloadTask task;
	MinimizeClickListener(DownloadTask ref) {
		task = ref;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (!task.showNotificationProgress) {
			task.withContext(task.context);
			//Notification creation and management is handled
			//from within DownloadTask
			task.showProgressNotification();
		}
	}
}
