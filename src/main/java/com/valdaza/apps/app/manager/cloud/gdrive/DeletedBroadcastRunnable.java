/*
 * Sends a system broadcast announcing a deleted cloud backup, with the CloudApp under the
 * cloud_apps extra. deleteApp posts it to the handler only when all four file slots report
 * success.
 */
package com.valdaza.apps.app.manager.cloud.gdrive;

import android.content.Intent;

import com.valdaza.apps.app.manager.cloud.CloudApp;

class DeletedBroadcastRunnable implements Runnable {
	final DriveBackupManager owner;
	private final CloudApp cloudApp;

	DeletedBroadcastRunnable(DriveBackupManager owner, CloudApp cloudApp) {
		this.owner = owner;
		this.cloudApp = cloudApp;
	}

	@Override
	public void run() {
		Intent intent = new Intent("com.valdaza.apps.app.manager.cloud.DELETED_CLOUD_APP");
		intent.putExtra("cloud_apps", cloudApp);
		owner.context.sendBroadcast(intent);
	}
}
