/*
 * Finishes a cloud delete posted from CloudDeleteThread. The progress dialog is always dismissed,
 * and only on failure a long toast shows the nt_failed_deleting text with the app name as its
 * format argument; success shows nothing further.
 */
package com.valdaza.apps.app.manager.applist;

import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.dialog.CustomDialog;

class DeleteResultRunnable implements Runnable {

	final CloudDeleteThread thread;
	private final CustomDialog dialog;
	private final boolean success;
	private final CloudApp app;

	DeleteResultRunnable(CloudDeleteThread thread, CustomDialog dialog,
			boolean success, CloudApp app) {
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
			Toast.makeText(thread.fragment.context, text,
					Toast.LENGTH_LONG).show();
		}
		
	}
}
