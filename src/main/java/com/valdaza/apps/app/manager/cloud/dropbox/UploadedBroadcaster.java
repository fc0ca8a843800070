/*
 * Builds a CloudApp from an uploaded AppInfo, marks it as a Dropbox app, and broadcasts
 * UPLOADED_CLOUD_APP through the owner's context with both objects as extras.
 */
package com.valdaza.apps.app.manager.cloud.dropbox;

import android.content.Intent;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudProvider;
import com.valdaza.apps.app.manager.types.AppInfo;

class UploadedBroadcaster implements Runnable {
	final DropboxBackupUtil owner;

	private final AppInfo info;
	UploadedBroadcaster(DropboxBackupUtil owner, AppInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void run() {
		CloudApp app = CloudApp.fromAppInfo(owner.context, info);
		// Set before the CloudApp goes into the intent, so receivers see Dropbox as the provider.
		app.provider = CloudProvider.Dropbox;
		Intent intent = new Intent();
		intent.setAction("com.valdaza.apps.app.manager.cloud.UPLOADED_CLOUD_APP");
		intent.putExtra("appinfo", info);
		intent.putExtra("cloud_apps", app);
		owner.context.sendBroadcast(intent);
	}
}
