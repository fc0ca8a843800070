/*
 * Uploads a list of installed apps one at a time on a background thread through the owner's backup
 * manager, and updates progress after each call returns. It then hides progress, shows a
 * completion notification and calls notifyCompleted.
 */
package com.valdaza.apps.app.manager.cloud.dropbox;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.List;

class UploadAppsThread extends Thread {
	final DropboxTaskManager owner;
	private final List apps;
	private final PackageManager packageManager;

	UploadAppsThread(final DropboxTaskManager owner, final List apps,
			final PackageManager packageManager) {
		this.owner = owner;
		this.apps = apps;
		this.packageManager = packageManager;
	}

	@Override
	public void run() {
		Looper.prepare();
		for (int i = 0; i < apps.size(); i++) {
			final AppInfo app = (AppInfo) apps.get(i);
			// Each upload gets its own UploadCallback, and that callback ignores every event.
			owner.backupManager.uploadApp(owner.settings.api, app, new UploadCallback(this));
			// The label is the next app's, clamped to the last index on the final pass: with 2
			// apps, i=1 gives pos 2, which becomes 1. The label is read or loaded through the
			// PackageManager.
			int pos = i + 1;
			if (pos >= apps.size()) {
				pos = apps.size() - 1;
			}
			final AppInfo next = (AppInfo) apps.get(pos);
			owner.notifier.updateProgress(next.getLabelOrLoad(packageManager), apps.size(), i + 1);
		}
		owner.notifier.hideProgress();
		String icon = owner.context.getString(ResourceIds.nt_upload_from_cloud_complete, owner.context
				.getString(ResourceIds.dropbox));
		String text = owner.context.getString(ResourceIds.nt_upload_complete);
		String ticker = owner.context.getString(ResourceIds.nt_click_to_dismiss);
		owner.notifier.showNotification(icon, text, ticker);
		owner.notifyCompleted();
	}
}
