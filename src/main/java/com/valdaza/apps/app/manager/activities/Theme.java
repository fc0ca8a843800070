/*
 * Fetches Google Drive account info on a background thread. It downloads the account picture into
 * preferences.icon, builds the quota text, and then posts ArchiveLoader to show the result.
 */
package com.valdaza.apps.app.manager.activities;

import android.os.Looper;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.gdrive.DriveManager;

import java.util.HashMap;

class Theme extends Thread {
	private final CustomDialog dialog;
	final CloudBackupPreferences preferences;

	Theme(CloudBackupPreferences preferences, CustomDialog dialog) {
		this.preferences = preferences;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		Looper.prepare();
		StringBuilder info = new StringBuilder();
		try {
			HashMap<String, Object> quota = DriveManager.getAccountInfo(preferences.gdriveManager);
			// A null result leaves the text empty and keeps the earlier icon.
			if (quota != null) {
				String pictureUrl = (String) quota.get("picture_url");
				String totalQuota = (String) quota.get("total_quota_str");
				String usedQuota = (String) quota.get("used_quota_str");
				preferences.icon = preferences.downloadDrawable(pictureUrl);
				info.append("Total quota: " + totalQuota);
				info.append("\n");
				info.append("Used quota: " + usedQuota);
			}
		} catch (Exception e) {
			info.append("Error: " + e.getMessage());
		}
		CloudBackupPreferences.handler.post(new ArchiveLoader(this, dialog, info));
	}
}
