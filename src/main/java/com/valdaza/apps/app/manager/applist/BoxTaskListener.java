/*
 * Feeds Box listing results into BoxCloudManager. Each app is appended to allApps and the list is
 * refreshed at once, while start and completion both call refreshMenu.
 */
package com.valdaza.apps.app.manager.applist;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.box.CloudAppsCallback;

import java.util.List;

class BoxTaskListener implements CloudAppsCallback {

	final BoxCloudManager boxManager;

	BoxTaskListener(BoxCloudManager boxManager) {
		this.boxManager = boxManager;
	}

	@Override
	public void onStarted() {
		boxManager.refreshMenu();
	}

	@Override
	public void onApp(CloudApp app) {
		boxManager.allApps.add(app);
		boxManager.refreshAll();
	}

	@Override
	public void onApps(List<CloudApp> apps) {
		// The list passed here is not added, so allApps holds only what onApp delivered.
		boxManager.refreshMenu();
	}

}
