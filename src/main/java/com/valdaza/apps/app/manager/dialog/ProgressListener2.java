/*
 * Reports the app list's background load to the app manager activity's progress bar: shown on
 * start, advanced per app, and hidden at the end, when any progress dialog is also closed. On
 * finish it also refreshes the app list's storage bar, and reloads the backup list if that tab's
 * view exists.
 */
package com.valdaza.apps.app.manager.dialog;

import com.valdaza.apps.app.manager.activities.AppManagerActivity;
import com.valdaza.apps.app.manager.filter.AppLoadListener;
import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.List;

class ProgressListener2 implements AppLoadListener {
	final AppListTab tab;
	
	ProgressListener2(AppListTab tab) {
		this.tab = tab;
	}
	
	@Override
	public void onStarted() {
		AppManagerActivity.getInstance().setSupportProgressBarVisibility(true);
	}
	
	@Override
	public void onTotalCount(int count) {
	}
	
	@Override
	public void onAppLoaded(AppInfo app, int progress) {
		AppManagerActivity activity = AppManagerActivity.getInstance();
		// The window progress scale runs to 10000, and progress is multiplied by 100 onto it; a
		// progress of 37 is set as 3700.
		if (activity != null)
			activity.setSupportProgress(progress * 100);
	}
	
	@Override
	public void onLoadFinished(List<AppInfo> results) {
		AppListTab.getAppListView().refreshStorageBar(false);
		AppManagerActivity activity = AppManagerActivity.getInstance();
		if (activity != null) {
			activity.setSupportProgressBarVisibility(false);
			if (activity.progressDialog != null)
				activity.progressDialog.dismiss();
		}
		// The backup tab may not have been created yet, in which case there is nothing to refresh.
		if (AppListTab.getBackupListView() != null)
			AppListTab.getBackupListView().refreshAppList();
	}
}
