/*
 * Runs a Dropbox app-data upload on its own thread. The run method passes the DropboxBackupUtil
 * task the DropboxManager's api, the AppInfo, the uploader's silent flag and a DownloadListener2
 * built from this thread and the progress dialog.
 */
package com.valdaza.apps.app.manager.cloud;

import android.os.Looper;

import com.valdaza.apps.app.manager.cloud.dropbox.DropboxBackupUtil;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dropbox.DropboxManager;

class DropboxUploadThread extends Thread {
	
	final CloudUploader uploader;
	private final DropboxBackupUtil task;
	private final DropboxManager dropboxApi;
	private final AppInfo info;
	private final CustomDialog progressDialog;
	
	DropboxUploadThread(CloudUploader uploader,
			DropboxBackupUtil task, DropboxManager api,
			AppInfo app, final CustomDialog progressDialog) {
		
		this.uploader = uploader;
		this.task = task;
		dropboxApi = api;
		info = app;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public void run() {
		// Gives this worker thread a Looper, so that code running on it can build a Handler or
		// Toast without throwing.
		Looper.prepare();
		task.uploadAppData(dropboxApi.api, info, uploader.silent, new DownloadListener2(this, progressDialog));
	}
}
