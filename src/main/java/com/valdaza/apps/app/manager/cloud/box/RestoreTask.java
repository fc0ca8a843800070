/*
 * Walks the backup list with index and gives each app its own notification beside the batch one in
 * progressDialog; RestoreListener calls restoreNext again when each download ends.
 */
package com.valdaza.apps.app.manager.cloud.box;

import android.graphics.Bitmap;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.filter.ProgressNotifier;
import com.valdaza.apps.app.manager.icon.IconCache;
import com.valdaza.apps.app.manager.icon.IconDecoder;
import com.valdaza.apps.box.BoxHelper;

import java.util.List;

/**
 * A simple helper to restore apps from Box to a device, one backup
 * after another, showing the progress in a notification.
 * 
 * @see #start(List)
 */
public class RestoreTask extends CloudTask {

	List<CloudApp> backups;
	int index;
	
	public RestoreTask(BoxHelper manager) {
		super(manager);
	}

	final void restoreNext() {
		CloudApp app = backups.get(index);
		// index is incremented before the download starts, so listeners compare it against the
		// list size to find the last backup.
		index++;
		ProgressNotifier progress = new ProgressNotifier(context);
		// The icon comes from the backup's own icon first, then the cached bitmap for the package,
		// then the Box default drawable.
		if (app.icon != null) {
			progress.setIcon(IconDecoder.decode(app.icon));
		} else {
			Bitmap icon = IconCache.getInstance().getBitmap(app.packageName);
			if (icon != null) {
				progress.setIcon(icon);
			} else {
				progress.setDefaultIcon(DrawableResources.box);
			}
		}
		new AppDownloader(manager).start(app, new RestoreListener(this, progress, app));
	}
	
	public void start(List<CloudApp> backups) {
		this.backups = backups;
		index = 0;
		// backups must not be empty, because element 0 is read here.
		String nextApp = backups.get(index).appName;
		progressDialog = new ProgressNotifier(context);
		progressDialog.showProgress(context.getString(ResourceIds.nt_restoring_from_box),
				nextApp, backups.size(), index);
		restoreNext();
	}
}
