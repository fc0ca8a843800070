/*
 * Moves DeleteBackupsTask from one backup to the next. Each time a CloudAppDeleter finishes or
 * fails, it either advances the batch notification and deletes the next backup, or, after the last
 * backup, replaces the notification with a completion message and tells the listener.
 */
package com.valdaza.apps.app.manager.cloud.box;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.cloud.CloudApp;

class DeleteBackupsListener implements DeleteCallback {

	final DeleteBackupsTask owner;
	
	DeleteBackupsListener(DeleteBackupsTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void onStarted() {}
	@Override
	public void onDeleted(CloudApp app) {
		// deleteNext has already incremented index, so with 2 backups the first result sees 1 and
		// moves on, and the second sees 2 and ends the batch.
		if (owner.index >= owner.backups.size()) {
			owner.progressDialog.cancel();
			String message = owner.context.getString(ResourceIds.nt_deleting_backups_on_cloud_service,
					owner.context.getString(ResourceIds.box));
			owner.progressDialog.showMessage(message,
					owner.context.getString(ResourceIds.nt_delete_complete),
					owner.context.getString(ResourceIds.nt_click_to_dismiss));
			if (owner.listener != null) {
				owner.listener.onDone();
			}
		} else {
			String nextApp = owner.backups.get(owner.index).appName;
			owner.progressDialog.updateProgress(nextApp, owner.backups.size(), owner.index);
			owner.deleteNext();
		}
	}
	@Override
	public void onCount(int count) {}
	/**
	 * A failed backup takes the same path as a deleted one, so one failure does not stop the rest
	 * of the batch.
	 */
	@Override
	public void onFailed(CloudApp app) {
		if (owner.index >= owner.backups.size()) {
			owner.progressDialog.cancel();
			String message = owner.context.getString(ResourceIds.nt_deleting_backups_on_cloud_service,
					owner.context.getString(ResourceIds.box));
			owner.progressDialog.showMessage(message,
					owner.context.getString(ResourceIds.nt_delete_complete),
					owner.context.getString(ResourceIds.nt_click_to_dismiss));
			if (owner.listener != null) {
				owner.listener.onDone();
			}
		} else {
			String nextApp = owner.backups.get(owner.index).appName;
			owner.progressDialog.updateProgress(nextApp, owner.backups.size(), owner.index);
			owner.deleteNext();
		}
	}
}
