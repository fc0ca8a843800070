/*
 * Fetches Dropbox account details off the UI thread, formats the name and both quotas as text,
 * then posts a DropboxAccountInfoRunnable through CloudBackupPreferences.handler to display them.
 * Any exception becomes an error line instead, so a result is posted in every case.
 */
package com.valdaza.apps.app.manager.activities;

import android.os.Looper;
import android.text.format.Formatter;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.valdaza.apps.dialog.CustomDialog;

class DropboxAccountInfoThread extends Thread {

	final CloudBackupPreferences preferences;

	private final CustomDialog progressDialog;

	DropboxAccountInfoThread(CloudBackupPreferences preferences, CustomDialog dialog) {
		this.preferences = preferences;
		this.progressDialog = dialog;
	}

	@Override
	public void run() {
		// Gives this worker thread a Looper; loop() is never called, so no messages are processed
		// here.
		Looper.prepare();

		DropboxAPI<AndroidAuthSession> api = preferences.dropboxManager.getApi();
		StringBuilder body = new StringBuilder();
		try {
			DropboxAPI.Account accInfo = api.accountInfo();

			String quota = Formatter.formatFileSize(CloudBackupPreferences.context,
					accInfo.quota);
			String q_normal = Formatter.formatFileSize(CloudBackupPreferences.context,
					accInfo.quotaNormal);
			body.append("Name: " + accInfo.displayName).append("\n");
			body.append("Quota: " + quota).append("\n");
			body.append("Normal Quota: " + q_normal).append("\n");
		} catch (Exception e) {
			body.append("Error: " + e.getMessage());
		}

		// The builder is handed over, not copied; this thread does not touch it after posting.
		CloudBackupPreferences.handler.post(
				new DropboxAccountInfoRunnable(this, progressDialog, body));
	}

}
