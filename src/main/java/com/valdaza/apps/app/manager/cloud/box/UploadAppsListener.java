/*
 * Connects one BoxUploader run to UploadAppsTask. It shows that app's upload in a per-app
 * notification. When the run finishes or reports an error, it advances the batch to the next app,
 * or closes the batch with a completion message and tells the listener.
 */
package com.valdaza.apps.app.manager.cloud.box;

import android.graphics.Bitmap;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.ProgressNotifier;
import com.valdaza.apps.app.manager.icon.IconDecoder;
import com.valdaza.apps.app.manager.types.AppInfo;

import java.io.File;
import java.util.List;

class UploadAppsListener implements UploadCallback {

	private final ProgressNotifier progress;
	private final AppInfo info;
	final UploadAppsTask task;
	
	UploadAppsListener(UploadAppsTask task, AppInfo app, ProgressNotifier progress) {
		this.task = task;
		this.info = app;
		this.progress = progress;
	}
	
	@Override
	public void onStarted() {}

	@Override
	public void onFileStarted(File file) {}
	
	@Override
	public void onProgress(File file, long bytesUploaded) {
		// Shows the file name, the file's local length and the bytes sent so far.
		progress.updateByteProgress(file.getName(), file.length(), bytesUploaded);
	}
	
	@Override
	public void onPrepared(List<File> filesToUpload) {
		// Nothing is shown when no files were collected. Otherwise the first file's name becomes
		// the status line, and the app's own icon is used if it has one.
		if (filesToUpload != null && !filesToUpload.isEmpty()) {
			String appName = info.getLabelOrLoad(task.context.getPackageManager());
			String status = filesToUpload.get(0).getName();
			if (info.getIcon() != null) {
				Bitmap icon = IconDecoder.decode(info.getIcon());
				progress.setIcon(icon);
			} else {
				progress.setDefaultIcon(DrawableResources.box);
			}
			// task.index was incremented in uploadNext, so for the first app this passes 1.
			progress.showProgress(appName, status, task.apps.length, task.index);
		}
	}

	@Override
	public void onError(String msg) {
		progress.cancel();
		// BoxUploader reports a failed file through onError without calling onFinished, so
		// advancing here keeps one failure from stopping the batch.
		if (task.index >= task.apps.length) {
			task.progressDialog.cancel();
			String message = task.context.getString(ResourceIds.nt_upload_from_cloud_complete,
					task.context.getString(ResourceIds.box));
			task.progressDialog.showMessage(message,
					task.context.getString(ResourceIds.nt_upload_complete),
					task.context.getString(ResourceIds.nt_click_to_dismiss));
			if (task.listener != null) {
				task.listener.onDone();
			}
		} else {
			String nextApp = task.apps[task.index].getLabelOrLoad(task.context.getPackageManager());
			task.progressDialog.updateProgress(nextApp, task.apps.length, task.index);
			task.uploadNext();
		}
	}

	@Override
	public void onFinished() {
		progress.cancel();
		if (task.index >= task.apps.length) {
			task.progressDialog.cancel();
			String message = task.context.getString(ResourceIds.nt_upload_from_cloud_complete,
					task.context.getString(ResourceIds.box));
			task.progressDialog.showMessage(message,
					task.context.getString(ResourceIds.nt_upload_complete),
					task.context.getString(ResourceIds.nt_click_to_dismiss));
			if (task.listener != null) {
				task.listener.onDone();
			}
		} else {
			String nextApp = task.apps[task.index].getLabelOrLoad(task.context.getPackageManager());
			task.progressDialog.updateProgress(nextApp, task.apps.length, task.index);
			task.uploadNext();
		}
	}

	@Override
	public void onCancelled() {
		// Only the batch notification is closed; the batch does not advance and the listener is
		// not called.
		task.progressDialog.cancel();
	}
}
