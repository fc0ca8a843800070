/*
 * Loads installed apps through the view's AppListLoader on its own thread, posts the list to the
 * view's main handler, and then, when loadDetails is set, fills icon caches for each app on this
 * thread.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;

import com.valdaza.apps.app.manager.filter.AppLoadListener;
import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.List;

class AppLoaderThread extends Thread {

	final AppListView appList;
	private final AppLoadListener group;
	private final boolean loadDetails;
	private final int mode;

	AppLoaderThread(AppListView appList, AppLoadListener group, int mode, boolean loadDetails) {
		super();
		this.appList = appList;
		this.group = group;
		this.mode = mode;
		this.loadDetails = loadDetails;
	}

	@Override
	public void run() {
		Looper.prepare();
		final List<AppInfo> apps = appList.appCache.loadInstalledAppsAsync(group, mode);
		// The list is posted before icons load, so it can show while icons are still being filled
		// in here.
		AppListView.mainHandler.post(new RefreshAfterLoad(this, apps));
		if (loadDetails) {
			Resources res = appList.getResources();
			PackageManager pm = appList.getPackageManager();
			for (AppInfo app : apps) {
				app.getIconOrLoadRes(res, pm);
				// A frozen icon is loaded only for apps that pass isValidCached.
				if (app.isValidCached(pm)) {
					app.getFrozenIconOrLoad(res, pm);
				}
			}
		}
	}

}
