/*
 * Deletes a list of cloud backups one at a time on a background thread, then reports completion
 * through the owner's notifier and notifyCompleted. After each deletion the progress shows how
 * many are done and the name of the app that comes next.
 */
package com.valdaza.apps.app.manager.cloud.dropbox;

import android.os.Looper;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.cloud.CloudApp;

import java.util.List;

class DeleteAppsThread extends Thread {
	final DropboxTaskManager owner;
	private final List apps;

	DeleteAppsThread(final DropboxTaskManager owner, final List apps) {
		this.owner = owner;
		this.apps = apps;
	}

	@Override
	public void run() {
		// Gives this thread a Looper, so code called from here can create Handlers on it.
		Looper.prepare();
		for (int i = 0; i < apps.size(); i++) {
			final CloudApp app = (CloudApp) apps.get(i);
			owner.backupManager.deleteBackup(owner.settings.api, app);
			// The label names the next app, and on the last pass the index is clamped: with 3
			// apps, i=2 gives pos 3, which becomes 2. An empty list skips the loop but still shows
			// a notification with a count of 0.
			int pos = i + 1;
			if (pos >= apps.size()) {
				pos = apps.size() - 1;
			}
			final CloudApp next = (CloudApp) apps.get(pos);
			owner.notifier.updateProgress(next.appName, apps.size(), i + 1);
		}
		owner.notifier.hideProgress();
		String icon = owner.context.getString(ResourceIds.nt_delete_on_dropbox, apps.size());
		String text = owner.context.getString(ResourceIds.nt_delete_complete);
		String ticker = owner.context.getString(ResourceIds.nt_click_to_dismiss);
		owner.notifier.showNotification(icon, text, ticker);
		owner.notifyCompleted();
	}
}
