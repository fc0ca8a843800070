/*
 * Resolves the given package names into app entries in visibleApps on a worker thread, then posts
 * AppListRefresher to rebuild the rows.
 */
package com.valdaza.apps.task.manager.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.List;

class AppLoaderThread extends Thread {

	private final List packageNames;
	final AppListPanel panel;

	AppLoaderThread(AppListPanel panel, List packageNames) {
		this.panel = panel;
		this.packageNames = packageNames;
	}

	@Override
	public void run() {
		Looper.prepare();
		// Cleared first so the panel holds only the packages passed in; a package that is no
		// longer installed throws NameNotFoundException and is skipped.
		panel.visibleApps.clear();
		for (String pkg : (List<String>)packageNames) {
			try {
				ApplicationInfo applicationInfo = panel.getPackageManager().getApplicationInfo(
						pkg, 0);
				AppEntry app = new AppEntry(panel, applicationInfo);
				panel.visibleApps.add(app);
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		AppListPanel.mainHandler.post(new AppListRefresher(this));
	}

}
