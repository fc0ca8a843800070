/*
 * Broadcasts the DELETED_CLOUD_APP intent through the owner's context, carrying the deleted
 * CloudApp under the "cloud_apps" extra, when run.
 */
package com.valdaza.apps.app.manager.cloud.dropbox;

import android.content.Intent;

import com.valdaza.apps.app.manager.cloud.CloudApp;

class DeletedBroadcaster implements Runnable {
	final DropboxBackupUtil owner;

	DeletedBroadcaster(DropboxBackupUtil owner, CloudApp app) {
		this.owner = owner;
		this.app = app;
	}

	private final CloudApp app;

	@Override
	public void run() {
		Intent intent = new Intent("com.valdaza.apps.app.manager.cloud.DELETED_CLOUD_APP");
		// The same "cloud_apps" key is used by the upload broadcast, so a receiver can read either
		// action the same way.
		intent.putExtra("cloud_apps", app);
		owner.context.sendBroadcast(intent);
	}
}
