/*
 * Restores each CloudApp in the list, in list order, on a separate thread through the owner's
 * backup utility, using the Dropbox API held in settings.
 */
package com.valdaza.apps.app.manager.cloud.dropbox;

import android.os.Looper;

import com.valdaza.apps.app.manager.cloud.CloudApp;

import java.util.List;

class RestoreThread extends Thread {
	final DropboxTaskManager owner;

	RestoreThread(DropboxTaskManager owner, List apps) {
		this.owner = owner;
		this.apps = apps;
	}

	private final List apps;

	@Override
	public void run() {
		// Gives this thread a Looper so code that creates a Handler on it does not throw.
		Looper.prepare();
		for (int i = 0; i < apps.size(); i++) {
			CloudApp app = (CloudApp) apps.get(i);
			// A new listener is made per app, each holding the whole list.
			owner.backupManager.restoreBackup(owner.settings.api, app, new RestoreProgressListener(this, apps));
		}
	}
}
