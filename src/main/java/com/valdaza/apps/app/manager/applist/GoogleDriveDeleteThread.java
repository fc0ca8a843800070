/*
 * Deletes one app through the fragment's driveClient on a worker thread. It posts the boolean
 * result, with the dialog and app, to GoogleDriveFragment's static mainHandler as a
 * GoogleDriveDeleteRunnable.
 */
package com.valdaza.apps.app.manager.applist;

import android.os.Looper;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.dialog.CustomDialog;

class GoogleDriveDeleteThread extends Thread {

	final GoogleDriveFragment fragment;
	private final CloudApp app;
	private final CustomDialog dialog;

	GoogleDriveDeleteThread(GoogleDriveFragment fragment, CloudApp app,
			CustomDialog dialog) {
		this.fragment = fragment;
		this.app = app;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		Looper.prepare();
		boolean success = fragment.driveClient.deleteApp(app);
		GoogleDriveFragment.mainHandler.post(new GoogleDriveDeleteRunnable(this, dialog, success, app));
	}

}
