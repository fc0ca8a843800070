/*
 * Shows one app's download in its own notification. When that app ends in an error or in success,
 * it either advances RestoreTask to the next backup or closes the batch with a completion message.
 */
package com.valdaza.apps.app.manager.cloud.box;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.filter.ProgressNotifier;

/**
 * Handles the download callbacks of a single restore and moves the
 * {@link RestoreTask} on to the next backup when it is done.
 */
class RestoreListener implements DownloadListener2 {

	final RestoreTask task;
	private final ProgressNotifier progress;
	private final CloudApp app;
	
	RestoreListener(RestoreTask task, ProgressNotifier progress, CloudApp app) {
		this.task = task;
		this.progress = progress;
		this.app = app;
	}
	
	@Override
	public void onStart() {}
	
	@Override
	public void onStepStart(int step, int steps) {
		// Each step resets the per-app notification with zero totals before byte progress arrives.
		progress.showProgress(app.appName, app.packageName, 0, 0);
	}

	@Override
	public void onProgress(long bytes, long bytesTotal) {
		progress.updateByteProgress(app.packageName, bytes, bytesTotal);
	}

	@Override
	public void onError() {
		progress.cancel();
		// restoreNext has already incremented index, so an index equal to the list size means this
		// was the last backup. An error is handled like success, so the batch keeps going.
		if (task.index >= task.backups.size()) {
			task.progressDialog.cancel();
			String message = task.context.getString(ResourceIds.nt_restore_from_cloud_complete,
					task.context.getString(ResourceIds.box));
			task.progressDialog.showMessage(message,
					task.context.getString(ResourceIds.nt_restore_complete),
					task.context.getString(ResourceIds.nt_click_to_dismiss));
			if (task.listener != null) {
				task.listener.onDone();
			}
		} else {
			String nextApp = task.backups.get(task.index).appName;
			task.progressDialog.updateProgress(nextApp, task.backups.size(), task.index);
			task.restoreNext();
		}
	}

	@Override
	public void onCancelled() {
		// A cancel closes both notifications without advancing or calling the listener, so the
		// batch ends here.
		task.progressDialog.cancel();
		progress.cancel();
	}
	
	@Override
	public void onFinished() {
		progress.cancel();
		if (task.index >= task.backups.size()) {
			task.progressDialog.cancel();
			String message = task.context.getString(ResourceIds.nt_restore_from_cloud_complete,
					task.context.getString(ResourceIds.box));
			task.progressDialog.showMessage(message,
					task.context.getString(ResourceIds.nt_restore_complete),
					task.context.getString(ResourceIds.nt_click_to_dismiss));
			if (task.listener != null) {
				task.listener.onDone();
			}
		} else {
			String nextApp = task.backups.get(task.index).appName;
			task.progressDialog.updateProgress(nextApp, task.backups.size(), task.index);
			task.restoreNext();
		}
	}
}
