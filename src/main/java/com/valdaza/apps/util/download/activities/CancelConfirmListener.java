/*
 * Handles the confirming button of the cancel dialog by dismissing it, calling the task's
 * markCurrentCompleted and cancelNotification, then finishing the activity.
 */
package com.valdaza.apps.util.download.activities;

import android.content.DialogInterface;

import com.valdaza.apps.util.download.DownloadTask;

class CancelConfirmListener implements DialogInterface.OnClickListener {

	final CancelDownloadActivity activity;

	CancelConfirmListener(CancelDownloadActivity cancelDownloadActivity, DownloadTask download) {
		activity = cancelDownloadActivity;
		this.download = download;
	}

	private final DownloadTask download;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The task is marked before its notification is cancelled, and the activity closes last.
		download.markCurrentCompleted();
		download.cancelNotification();
		activity.finish();
	}

}
