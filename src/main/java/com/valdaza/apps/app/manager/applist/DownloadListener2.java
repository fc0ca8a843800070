/*
 * Drives the restore progress dialog from RestoreCallback events. Step updates happen only for
 * apps that have both a data and an app backup. onRestoreFinished dismisses the dialog in every
 * case.
 */
package com.valdaza.apps.app.manager.applist;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.dropbox.RestoreCallback;
import com.valdaza.apps.dialog.CustomDialog;

class DownloadListener2 implements RestoreCallback {

	final CloudDownloadThread thread;
	private final CustomDialog dialog;

	DownloadListener2(CloudDownloadThread thread, CustomDialog dialog) {
		this.thread = thread;
		this.dialog = dialog;
	}

	@Override
	public void onRestoreStarted(CloudApp cloudApp) {
		// The label is the text after the last slash, so /a/b/app.apk shows app.apk. With no
		// slash, lastIndexOf gives -1 and the whole path is kept.
		if (cloudApp.hasDataBackup && cloudApp.hasAppBackup) {
			String text = cloudApp.apkPath.substring(cloudApp.apkPath
					.lastIndexOf("/") + 1);
			dialog.getParams().setProgress(2, 0, text);
			dialog.applyParams();
		}
	}

	@Override
	public void onRestoreFinished(CloudApp cloudApp) {
		dialog.dismiss();
	}

	@Override
	public void onFileRestored(CloudApp cloudApp) {
		// Each restored archive advances the dialog one step, labelled with the tar.gz file name
		// taken the same way as the apk name.
		if (cloudApp.hasDataBackup && cloudApp.hasAppBackup) {
			String text = cloudApp.tarGzPath.substring(cloudApp.tarGzPath
					.lastIndexOf("/") + 1);
			dialog.incrementByOneWithMessage(text);
		}
	}

	@Override
	public void onRestored(CloudApp cloudApp) {
		if (cloudApp.hasDataBackup && cloudApp.hasAppBackup)
			dialog.incrementProgressByOne();
	}

}
