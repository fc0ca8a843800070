/*
 * Receives per-upload events from the backup manager and discards all of them, since every method
 * body is empty. Progress is driven only by the loop in UploadAppsThread.
 */
package com.valdaza.apps.app.manager.cloud.dropbox;

import com.valdaza.apps.app.manager.cloud.CloudAppListener;
import com.valdaza.apps.app.manager.types.AppInfo;

import java.io.File;

class UploadCallback implements CloudAppListener {
	final UploadAppsThread owner;

	UploadCallback(final UploadAppsThread owner) {
		this.owner = owner;
	}

	@Override
	public void onProgress(final int progress) {}

	@Override
	public void onFileSaved(final File file, final int current) {}

	@Override
	public void onIconsSaved(final AppInfo appInfo, final File[] file) {}

	@Override
	public void onBackupResult(final AppInfo appInfo, final boolean success) {}
}
