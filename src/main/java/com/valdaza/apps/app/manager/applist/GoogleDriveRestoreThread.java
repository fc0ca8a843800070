/*
 * Restores one app through the fragment's driveClient on a worker thread, passing a
 * GoogleDriveRestoreListener that updates and finally dismisses the given progress dialog.
 */
package com.valdaza.apps.app.manager.applist;

import android.os.Looper;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.dialog.CustomDialog;

class GoogleDriveRestoreThread extends Thread {

	final GoogleDriveFragment fragment;
	private final CloudApp app;
	private final CustomDialog dialog;

	GoogleDriveRestoreThread(GoogleDriveFragment fragment, CloudApp app,
			CustomDialog dialog) {
		this.fragment = fragment;
		this.app = app;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		Looper.prepare();
		fragment.driveClient.restoreApp(app, new GoogleDriveRestoreListener(
				this, dialog));
	}

}
