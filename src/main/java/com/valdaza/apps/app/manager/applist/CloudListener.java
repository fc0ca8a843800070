/*
 * Receives load results from the cloud store for DropboxAppList. Each loaded app is appended to
 * allApps and the lists are refreshed. The final batch callback then swaps the empty state for the
 * current list, sets hasSelection, hides the progress bar and rebuilds the options menu.
 */
package com.valdaza.apps.app.manager.applist;

import com.actionbarsherlock.app.SherlockActivity;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.dropbox.LoadCallback;

import java.util.List;

class CloudListener implements LoadCallback {

	final DropboxAppList fragment;

	CloudListener(DropboxAppList fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAppLoaded(CloudApp cloudApp) {
		fragment.allApps.add(cloudApp);
		fragment.refreshAll();
	}

	/**
	 * The list argument is not read here; allApps is filled only by onAppLoaded.
	 */
	@Override
	public void onAppsLoaded(List<CloudApp> cloudApps) {
		fragment.hideEmptyState();
		fragment.showCurrentList();
		fragment.updateEmptyState();
		fragment.hasSelection = true;

		SherlockActivity activity = fragment.getSherlockActivity();
		if (activity != null) {
			activity.setSupportProgressBarVisibility(false);
			activity.invalidateOptionsMenu();
		}
	}

}
