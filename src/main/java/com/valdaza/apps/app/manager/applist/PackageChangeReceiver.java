/*
 * Keeps an AppListView's app lists in step with package broadcasts. A removal drops the package
 * from the view's allApps and from the loader cache's list when that exists; any other action
 * builds a new AppInfo from the package manager and puts it in place of every earlier entry for
 * that package in both lists. The current filter is then reapplied so visibleApps reflects the
 * change.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.Iterator;

class PackageChangeReceiver extends BroadcastReceiver {

	final AppListView appList;

	PackageChangeReceiver(AppListView appList) {
		super();
		this.appList = appList;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		// The data string has the form "package:com.example.app", so the part after the colon is
		// the package name.
		final String packageName = intent.getDataString().split(":")[1];
		if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
			for (Iterator<AppInfo> iterator = appList.allApps.iterator(); iterator.hasNext();) {
				AppInfo app = iterator.next();
				if (packageName.equals(app.packageName)) {
					iterator.remove();
				}
			}
			if (appList.appCache.apps != null) {
				for (Iterator<AppInfo> iterator = appList.appCache.apps.iterator(); iterator
						.hasNext();) {
					AppInfo app = iterator.next();
					if (packageName.equals(app.packageName)) {
						iterator.remove();
					}
				}
			}
		} else {
			try {
				final PackageInfo pi = appList.packageManager.getPackageInfo(packageName, 0);
				AppInfo app = new AppInfo(pi);
				// Earlier entries are removed before adding, so a replaced or changed package
				// appears only once.
				for (Iterator<AppInfo> iterator = appList.allApps.iterator(); iterator.hasNext();) {
					if (packageName.equals(iterator.next().packageName)) {
						iterator.remove();
					}
				}
				appList.allApps.add(app);
				if (appList.appCache.apps != null) {
					for (Iterator<AppInfo> iterator = appList.appCache.apps.iterator(); iterator
							.hasNext();) {
						AppInfo app2 = iterator.next();
						if (packageName.equals(app2.packageName)) {
							iterator.remove();
						}
					}
					appList.appCache.apps.add(app);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		appList.refreshAppList();
	}

}
