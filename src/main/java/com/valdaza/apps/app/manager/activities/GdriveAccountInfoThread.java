/*
 * Background thread that fetches Google Drive account details through DriveManager, loads the
 * avatar picture into preferences.avatar, and builds a two-line quota text. Any exception during
 * these steps adds an error line instead. The text and the progress dialog are then handed to a
 * ReportRunnable posted on the shared CloudBackupPreferences handler.
 */
package com.valdaza.apps.app.manager.activities;

import android.os.Looper;

import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.drive.DriveManager;

import java.util.HashMap;

final class GdriveAccountInfoThread extends Thread {
	final CloudBackupPreferences preferences;
	private final ConfigurableDialog progressDialog;

	GdriveAccountInfoThread(CloudBackupPreferences preferences, ConfigurableDialog dialog) {
		super();
		this.preferences = preferences;
		progressDialog = dialog;
	}

	@Override
	public final void run() {
		Looper.prepare();
		String pictureUrl = null, totalQuota = null, usedQuota = null;
		StringBuilder accountInfo = new StringBuilder();
		try {
			HashMap accountMap = DriveManager.getAccountInfo(preferences.gdriveManager);
			// A null map leaves the text empty, but it is still posted.
			if (accountMap != null) {
				pictureUrl = (String) accountMap.get("picture_url");
				totalQuota = (String) accountMap.get("total_quota_str");
				usedQuota = (String) accountMap.get("used_quota_str");
				preferences.avatar =
					CloudBackupPreferences.loadDrawable(pictureUrl);
				accountInfo.append("Total quota: " + totalQuota);
				accountInfo.append("\n");
				accountInfo.append("Used quota: " + usedQuota);
			}
		} catch (Exception e) {
			accountInfo.append("Error: " + e.getMessage());
		}
		// This post runs on every path, success, null map or error alike.
		CloudBackupPreferences.handler.post(new ReportRunnable(
			this, progressDialog, accountInfo));
	}
}
