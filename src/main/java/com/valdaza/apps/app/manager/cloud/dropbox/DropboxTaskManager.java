/*
 * Starts Dropbox restore, delete and upload jobs on their own threads after showing a progress
 * notification named after the first item. Each public method reads element zero for that text, so
 * an empty list throws before any thread starts. The threads get this object and reach its
 * backupManager and settings through it, and notifyCompleted posts a CompletionNotifier to a
 * shared handler so the listener runs on that handler's thread.
 */
package com.valdaza.apps.app.manager.cloud.dropbox;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.filter.ProgressNotifier;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dropbox.DropboxManager;

import java.util.List;

public class DropboxTaskManager {

	/**
	 * Built during class initialization, so it binds to the looper of the thread that first loads
	 * this class, and posted Runnables run there.
	 */
	private static final Handler mainHandler = new Handler();

	DropboxBackupUtil backupManager;
	DropboxManager settings;
	ProgressNotifier notifier;
	CompletionListener listener;
	/**
	 * Progress counters for a restore run, reset by restoreApps before its thread starts.
	 */
	int completed;
	int total;
	Context context;

	public DropboxTaskManager(Context context) {
		settings = DropboxManager.getInstance(context);
		backupManager = new DropboxBackupUtil(context);

		notifier = new ProgressNotifier(context);
		notifier.setDefaultIcon(DrawableResources.dropbox);

		this.context = context;
	}

	/**
	 * Without a listener nothing is posted, so completion is silently dropped.
	 */
	final void notifyCompleted() {
		if (listener != null)
			mainHandler.post(new CompletionNotifier(this));
	}

	/**
	 * Returns this for chaining, and must be called before a job ends for that job's completion to
	 * be reported.
	 */
	public DropboxTaskManager setListener(CompletionListener listener) {
		this.listener = listener;
		return this;
	}

	public void restoreApps(List<CloudApp> apps) {
		notifier.showProgress(
				context.getString(ResourceIds.nt_restoring_from_dropbox),
				apps.get(0).appName, apps.size(), 0);
		// Reset before start(), so the new thread sees the fresh values through the happens-before
		// that Thread.start gives.
		completed = 0;
		total = apps.size();
		new RestoreThread(this, apps).start();
	}

	public void deleteApps(List<CloudApp> apps) {
		notifier.showProgress(
				context.getString(ResourceIds.nt_deleting_backups_on_cloud_service,
						context.getString(ResourceIds.dropbox)),
				apps.get(0).appName, apps.size(), 0);
		new DeleteAppsThread(this, apps).start();
	}

	public void uploadApps(List<AppInfo> apps) {
		// The same PackageManager is passed to the upload thread, which can load later labels with
		// it.
		PackageManager pm = context.getPackageManager();
		notifier.showProgress(
				context.getString(ResourceIds.nt_uploading_apps_to_cloud_service,
						context.getString(ResourceIds.dropbox)),
				apps.get(0).getLabelOrLoad(pm), apps.size(), 0);
		new UploadAppsThread(this, apps, pm).start();
	}
}
