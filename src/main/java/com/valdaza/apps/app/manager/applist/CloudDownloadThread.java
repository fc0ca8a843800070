/*
 * Restores one cloud app on a worker thread through the fragment's cloudStore using the settings
 * account. Progress goes to a DownloadListener2 that wraps the given dialog, updates it and
 * finally dismisses it.
 */
package com.valdaza.apps.app.manager.applist;

import android.os.Looper;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.dialog.CustomDialog;

class CloudDownloadThread extends Thread {

	final DropboxAppList fragment;
	private final CloudApp app;
	private final CustomDialog progressDialog;

	CloudDownloadThread(DropboxAppList fragment, CloudApp app,
			CustomDialog progressDialog) {
		this.fragment = fragment;
		this.app = app;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		Looper.prepare();
		fragment.cloudStore.restoreApp(fragment.settings.account, app,
				new DownloadListener2(this, progressDialog));
	}

}
