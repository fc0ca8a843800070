/*
 * Uploads an array of apps to Box one at a time, each through its own BoxUploader;
 * UploadAppsListener calls uploadNext again after each app.
 */
package com.valdaza.apps.app.manager.cloud.box;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.ProgressNotifier;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.box.BoxHelper;

public class UploadAppsTask extends CloudTask {

	AppInfo[] apps;
	int index;
	
	public UploadAppsTask(BoxHelper manager) {
		super(manager);
	}
	
	void uploadNext() {
		final AppInfo app = apps[index];
		// index is incremented before the uploader starts, so listeners see it as the count of
		// apps begun.
		index++;
		final ProgressNotifier progress = new ProgressNotifier(context);
		new BoxUploader(manager, app)
		.setCallback(new UploadAppsListener(this, app, progress))
		.start();
	}
	
	public void start(AppInfo... apps) {
		this.apps = apps;
		index = 0;
		// At least one app is required, because element 0 is read here.
		String label = this.apps[index].getLabelOrLoad(context.getPackageManager());
		progressDialog = new ProgressNotifier(context);
		progressDialog.showProgress(context.getString(ResourceIds.nt_uploading_apps_to_cloud_service, context.getString(ResourceIds.box)), label, this.apps.length, index);
		uploadNext();
	}
}
