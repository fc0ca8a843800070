/*
 * Uploads a set of installed apps to cloud storage in sequence, starting each upload from the
 * previous upload's success or failure callback. start shows an overall progress notification on
 * the inherited notifier and uploads the first app. Each upload has its own notification, which
 * appears once the uploader reports its prepared files and is cancelled when that upload ends.
 * After the last app, the overall notification becomes a completion message and the listener is
 * told. Cancelling clears both notifications without starting the next upload.
 */
package com.valdaza.apps.app.manager.cloud.transfer;

import android.graphics.Bitmap;

import com.valdaza.apps.app.manager.icon.IconUtils;
import com.valdaza.apps.app.manager.support.Notifier;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.box.BoxHelper;
import com.jrummyapps.common.res.R;

import java.io.File;
import java.util.List;

public class UploadAppsTask extends CloudTask {

	/**
	 * Holds the varargs passed to start; index is the next position to upload and is advanced
	 * before each upload begins.
	 */
	private AppInfo[] apps;
	private int index;

	public UploadAppsTask(BoxHelper boxHelper) {
		super(boxHelper);
	}

	private void uploadNext() {
		final AppInfo info = apps[index];
		index++;
		// This local notifier hides the inherited field inside the listener, so the overall
		// notification has to be reached through UploadAppsTask.this.notifier.
		final Notifier notifier = new Notifier(context);
		AppUploader uploader = new AppUploader(boxHelper, info);
		uploader.setListener(new AppUploader.UploadListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFilesReady(List<File> files) {
				// Per-app progress is shown only when the uploader reports at least one file; the
				// first file's name is used as the detail text.
				if (files != null && !files.isEmpty()) {
					String appName = info.getLabel(context.getPackageManager());
					String filePath = files.get(0).getName();
					if (info.getIcon() != null) {
						Bitmap icon = IconUtils.toBitmap(info.getIcon());
						notifier.setIcon(icon);
					}
					else {
						notifier.setSmallIcon(R.drawable.box);
					}
					// index already counts this app here, so the first of four apps shows position
					// 1 of 4.
					notifier.showProgress(appName, filePath, apps.length, index);
				}
			}

			@Override
			public void onFileWritten(File file) {

			}

			@Override
			public void onFailure(String reason) {
				notifier.cancel();
				// A failure moves on to the next app just as a success does; the run ends only
				// once index reaches the array length.
				if (index >= apps.length) {
					UploadAppsTask.this.notifier.cancel();
					String notificationTitle = context.getString(R.string.nt_upload_from_cloud_complete,
							context.getString(R.string.box));
					UploadAppsTask.this.notifier.showMessage(
							notificationTitle,
							context.getString(R.string.nt_upload_complete),
							context.getString(R.string.nt_click_to_dismiss));
					if (listener != null) {
						listener.onComplete();
					}
				}
				else {
					String appName = apps[index].getLabel(context.getPackageManager());
					UploadAppsTask.this.notifier.updateProgress(appName, apps.length, index);
					uploadNext();
				}
			}

			@Override
			public void onSuccess() {
				notifier.cancel();
				// For three apps, index is 3 after the third upload succeeds, which ends the run
				// here.
				if (index >= apps.length) {
					UploadAppsTask.this.notifier.cancel();
					String notificationTitle = context.getString(R.string.nt_upload_from_cloud_complete,
							context.getString(R.string.box));
					UploadAppsTask.this.notifier.showMessage(
							notificationTitle,
							context.getString(R.string.nt_upload_complete),
							context.getString(R.string.nt_click_to_dismiss));
					if (listener != null) {
						listener.onComplete();
					}
				}
				else {
					String appName = apps[index].getLabel(context.getPackageManager());
					UploadAppsTask.this.notifier.updateProgress(appName, apps.length, index);
					uploadNext();
				}
			}

			@Override
			public void onCancel() {
				// Cancelling clears the per-app and overall notifications and starts no further uploads.
				notifier.cancel();
				UploadAppsTask.this.notifier.cancel();
			}
		}).start();
	}

	public void start(final AppInfo... apps) {
		this.apps = apps;
		this.index = 0;
		// At least one app is required, since apps[0] throws on an empty array.
		String appName = this.apps[index].getLabel(context.getPackageManager());
		notifier = new Notifier(context);
		String title = context.getString(R.string.nt_uploading_apps_to_cloud_service,
				context.getString(R.string.box));
		notifier.showProgress(title, appName, this.apps.length, index);
		uploadNext();
	}

}
