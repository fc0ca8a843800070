package com.valdaza.apps.app.manager.applist;

import android.os.Looper;

class GoogleDriveLoadThread extends Thread {

	final GoogleDriveFragment fragment;

	GoogleDriveLoadThread(GoogleDriveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Android needs a Looper on this thread before a Handler can be created on it.
		Looper.prepare();
		// listBackups catches its own errors and still posts completion, so the loading UI ends.
		try {
			fragment.driveClient
					.listBackups(false, new GoogleDriveLoadListener(this));
		} catch (Exception e) {
		}
	}

}
