/*
 * Reports a Drive delete back from GoogleDriveDeleteThread. The progress dialog is dismissed
 * whatever the outcome, and when success is false a long toast shows the nt_failed_deleting text
 * formatted with the app's name.
 */
package com.valdaza.apps.app.manager.applist;

import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.dialog.CustomDialog;

class GoogleDriveDeleteRunnable implements Runnable {

	final GoogleDriveDeleteThread thread;
	private final CustomDialog dialog;
	private final boolean success;
	private final CloudApp app;

	GoogleDriveDeleteRunnable(GoogleDriveDeleteThread thread,
			CustomDialog dialog, boolean success, CloudApp app) {
		this.thread = thread;
		this.dialog = dialog;
		this.success = success;
		this.app = app;
	}

	@Override
	public void run() {
		dialog.dismiss();
		if (!success) {
			String text = thread.fragment.getString(
					ResourceIds.nt_failed_deleting, new Object[] { app.appName });
			Toast.makeText(thread.fragment.context, text, Toast.LENGTH_LONG)
					.show();
		}
	}

}
