/*
 * Turns one finished Drive upload into a system broadcast. It rebuilds a CloudApp from the
 * AppInfo, fills its file ids and download URLs from the uploaded DriveFile array, and sends both
 * objects as extras. uploadAppWithOptions posts it to the handler after its upload loop.
 */
package com.valdaza.apps.app.manager.cloud.gdrive;

import android.content.Intent;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudClients;
import com.valdaza.apps.app.manager.cloud.CloudProvider;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.gdrive.DriveFile;

class UploadedBroadcastRunnable implements Runnable {
	final DriveBackupManager owner;
	private final AppInfo appInfo;
	private final DriveFile[] uploadedFiles;

	UploadedBroadcastRunnable(DriveBackupManager owner, AppInfo appInfo, DriveFile[] uploadedFiles) {
		this.owner = owner;
		this.appInfo = appInfo;
		this.uploadedFiles = uploadedFiles;
	}

	@Override
	public void run() {
		final CloudApp app = CloudApp.fromAppInfo(owner.context, appInfo);
		app.provider = CloudProvider.GoogleDrive;
		final CloudClients clients = new CloudClients();
		// The array slots follow the upload order of APK, tar.gz, png and json. They are stored in
		// the same CloudClients fields that listBackups uses: dropbox, box, googleDrive and
		// backup.
		clients.dropbox = uploadedFiles[0];
		clients.box = uploadedFiles[1];
		clients.googleDrive = uploadedFiles[2];
		clients.backup = uploadedFiles[3];
		final String[] fileIds = new String[4];
		// A null slot, such as a data archive that was never uploaded, leaves that URL and path
		// null.
		if (clients.dropbox != null) {
			fileIds[0] = clients.dropbox.downloadUrl;
			app.apkPath = clients.dropbox.fileId;
		}
		if (clients.box != null) {
			fileIds[1] = clients.box.downloadUrl;
			app.tarGzPath = clients.box.fileId;
		}
		if (clients.googleDrive != null) {
			fileIds[2] = clients.googleDrive.downloadUrl;
			app.pngPath = clients.googleDrive.fileId;
		}
		if (clients.backup != null) {
			fileIds[3] = clients.backup.downloadUrl;
			app.jsonPath = clients.backup.fileId;
		}
		// Indexes 0 to 3 hold download URLs, matching what restoreApp reads from fileIds.
		app.fileIds = fileIds;
		// We published something to the Drive. Broadcast the change.
		final Intent intent = new Intent();
		intent.setAction("com.valdaza.apps.app.manager.cloud.UPLOADED_CLOUD_APP");
		intent.putExtra("appinfo", appInfo);
		intent.putExtra("cloud_apps", app);
		owner.context.sendBroadcast(intent);
	}
}
