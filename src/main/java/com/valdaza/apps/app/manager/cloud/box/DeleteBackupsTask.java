/*
 * Deletes a list of Box backups one at a time under a single batch progress notification;
 * DeleteBackupsListener calls deleteNext again after each backup.
 */
package com.valdaza.apps.app.manager.cloud.box;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.filter.ProgressNotifier;
import com.valdaza.apps.box.BoxHelper;

import java.util.List;

public class DeleteBackupsTask extends CloudTask {

	List<CloudApp> backups;
	int index;
	
	public DeleteBackupsTask(BoxHelper manager) {
		super(manager);
	}

	/**
	 * Each backup needs a fresh CloudAppDeleter, because a deleter collects its file ids only on
	 * its first call and reuses them afterwards.
	 */
	final void deleteNext() {
		CloudApp app = backups.get(index);
		index++;
		new CloudAppDeleter(manager).deleteBackup(app, new DeleteBackupsListener(this));
	}
	
	/**
	 * backups must not be empty, because element 0 is read here.
	 */
	public void start(List<CloudApp> backups) {
		this.backups = backups;
		index = 0;
		String nextApp = this.backups.get(index).appName;
		progressDialog = new ProgressNotifier(context);
		progressDialog.showProgress(context.getString(ResourceIds.nt_deleting_backups_on_cloud_service,
				context.getString(ResourceIds.box)), nextApp, this.backups.size(), index);
		deleteNext();
	}
}
