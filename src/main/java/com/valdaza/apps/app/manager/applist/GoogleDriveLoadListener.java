/*
 * Feeds Drive listing events into the fragment. onStart shows the progress and loading views, and
 * each finished app is appended to allApps followed by a refresh. onDeleted ends the load by
 * restoring the list, updating the empty state, hiding progress, setting hasSelection and
 * rebuilding the menu.
 */
package com.valdaza.apps.app.manager.applist;

import com.actionbarsherlock.app.SherlockActivity;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.gdrive.CloudOperationListener;
import com.valdaza.apps.gdrive.DriveFile;

import java.util.List;

class GoogleDriveLoadListener implements CloudOperationListener {

	final GoogleDriveLoadThread thread;

	GoogleDriveLoadListener(GoogleDriveLoadThread thread) {
		this.thread = thread;
	}

	@Override
	public void onStart() {
		thread.fragment.setProgressVisible(true);
		thread.fragment.showLoading();
		thread.fragment.showCurrentList();
	}

	@Override
	public void onAppDone(CloudApp cloudApp) {
		thread.fragment.allApps.add(cloudApp);
		thread.fragment.refreshAll();
	}

	/**
	 * Left empty; apps reach the fragment only through onAppDone.
	 */
	@Override
	public void onAppsLoaded(List<DriveFile> driveFiles) {

	}

	@Override
	public void onDeleted(List<CloudApp> failedApps) {
		thread.fragment.hideEmptyState();
		thread.fragment.showCurrentList();
		thread.fragment.updateEmptyState();
		thread.fragment.setProgressVisible(false);
		thread.fragment.hasSelection = true;
		
		// The menu is rebuilt only when an activity is present.
		SherlockActivity activity = thread.fragment.getSherlockActivity();
		if (activity != null)
			activity.invalidateOptionsMenu();
	}

}
