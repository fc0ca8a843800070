/*
 * Deletes one cloud app on a worker thread through the fragment's cloudStore using the settings
 * account. It then posts a DeleteResultRunnable with the outcome to the fragment's static
 * mainHandler, which dismisses the progress dialog there.
 */
package com.valdaza.apps.app.manager.applist;

import android.os.Looper;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.dialog.CustomDialog;

class CloudDeleteThread extends Thread {

	final DropboxAppList fragment;
	private final CloudApp app;
	private final CustomDialog progressDialog;

	CloudDeleteThread(DropboxAppList fragment, CloudApp app,
			CustomDialog progressDialog) {
		this.fragment = fragment;
		this.app = app;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		Looper.prepare();
		final boolean success = fragment.cloudStore.deleteApp(
				fragment.settings.account, app);
		DropboxAppList.mainHandler.post(new DeleteResultRunnable(this,
				progressDialog, success, app));
	}

}
