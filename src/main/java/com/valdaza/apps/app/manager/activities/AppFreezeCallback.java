/*
 * Shows component loading in the freezer activity's action bar. onLoadStarted shows the progress
 * bar and a temporary title; onLoaded hides the progress bar and shows the loaded package's icon
 * and label, with the package name as subtitle.
 */
package com.valdaza.apps.app.manager.activities;

import com.actionbarsherlock.app.ActionBar;
import com.valdaza.apps.app.manager.applist.ComponentLoadListener;
import com.valdaza.apps.app.manager.filter.PackageComponents;

class AppFreezeCallback implements ComponentLoadListener {
	final AppFreezerActivity activity;

	AppFreezeCallback(AppFreezerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadStarted(String label) {
		activity.setSupportProgressBarVisibility(true);
		activity.getSupportActionBar().setTitle(label);
	}

	@Override
	public void onLoaded(PackageComponents result) {
		activity.setSupportProgressBarVisibility(false);
		ActionBar ab = activity.getSupportActionBar();
		ab.setIcon(result.icon);
		ab.setTitle(result.label);
		ab.setSubtitle(result.packageInfo.packageName);
	}
}
