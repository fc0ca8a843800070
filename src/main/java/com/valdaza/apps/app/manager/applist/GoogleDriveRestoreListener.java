/*
 * Drives the single-app restore dialog from Drive callbacks. Only apps with both data and app
 * backups get step updates. onAppStart sets the progress values 2 and 0 with the apk's file name,
 * onAppFailed steps with the archive's file name, and onAppCancelled steps without text.
 * onAppComplete always dismisses the dialog.
 */
package com.valdaza.apps.app.manager.applist;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.gdrive.CloudAppListener;
import com.valdaza.apps.dialog.CustomDialog;

class GoogleDriveRestoreListener implements CloudAppListener {

	final GoogleDriveRestoreThread thread;
	private final CustomDialog dialog;

	GoogleDriveRestoreListener(GoogleDriveRestoreThread thread,
			CustomDialog dialog) {
		this.thread = thread;
		this.dialog = dialog;
	}

	@Override
	public void onAppStart(CloudApp cloudApp) {
		if (cloudApp.hasDataBackup && cloudApp.hasAppBackup) {
			// The label is what follows the last slash, so /x/y/app.apk gives app.apk.
			String text = cloudApp.apkPath.substring(cloudApp.apkPath
					.lastIndexOf("/") + 1);
			dialog.getParams().setProgress(2, 0, text);
			dialog.applyParams();
		}
	}

	@Override
	public void onAppComplete(CloudApp cloudApp) {
		dialog.dismiss();
	}

	@Override
	public void onAppFailed(CloudApp cloudApp) {
		if (cloudApp.hasDataBackup && cloudApp.hasAppBackup) {
			String text = cloudApp.tarGzPath.substring(cloudApp.tarGzPath
					.lastIndexOf("/") + 1);
			dialog.incrementByOneWithMessage(text);
		}
	}

	@Override
	public void onAppCancelled(CloudApp cloudApp) {
		if (cloudApp.hasDataBackup && cloudApp.hasAppBackup)
			dialog.incrementProgressByOne();
	}

}
