/*
 * Starts listing the cloud store's apps for the settings account on a worker thread, reporting to
 * the fragment's listener field.
 */
package com.valdaza.apps.app.manager.applist;

import android.os.Looper;

class CloudLoadThread extends Thread {

	final DropboxAppList fragment;

	CloudLoadThread(DropboxAppList fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Looper.prepare();
		fragment.cloudStore.loadApps(fragment.settings.account, false,
				fragment.listener);
	}

}
