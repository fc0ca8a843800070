/*
 * Hands a loaded app list to a LoadCallback as a Runnable, so onAppsLoaded runs on whichever
 * thread executes it.
 */
package com.valdaza.apps.app.manager.cloud.dropbox;

import java.util.List;

class AppListNotifier implements Runnable {
	final DropboxBackupUtil owner;

	private final LoadCallback callback;
	private final List apps;
	AppListNotifier(DropboxBackupUtil owner, LoadCallback callback, List apps) {
		this.owner = owner;
		this.callback = callback;
		this.apps = apps;
	}

	@Override
	public void run() {
		callback.onAppsLoaded(apps);
	}
}
