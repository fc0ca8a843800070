/*
 * Dialog button handler that closes the dialog, then sets the task's current download's cancelled
 * flag.
 */
package com.valdaza.apps.util.download;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final DownloadTask task;
	CancelClickListener(DownloadTask ref) {
		task = ref;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		task.markCurrentCompleted();
	}
}
