/*
 * When the app list finishes loading, rebuilds the options menu of the current app manager
 * activity, but only if its current tab is the app list. It does nothing when no activity instance
 * is available.
 */
package com.valdaza.apps.app.manager.dialog;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.activities.AppManagerActivity;
import com.valdaza.apps.app.manager.applist.LoadCallback;

class MenuRefresher implements LoadCallback {
	final AppListTab tab;
	
	MenuRefresher(AppListTab tab) {
		this.tab = tab;
	}
	
	@Override
	public void onLoaded() {
		AppManagerActivity instance = AppManagerActivity.getInstance();
		if (instance != null) {
			String currentTabTitle = instance.getCurrentTabTitle();
			if (currentTabTitle.equals(instance.getString(ResourceIds.title_app_list)))
				instance.invalidateOptionsMenu();
		}
	}
}
