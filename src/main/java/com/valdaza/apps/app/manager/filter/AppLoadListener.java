/*
 * Callbacks that AppListLoader posts: start, total count, each entry with its 1-based position,
 * and the final list.
 */
package com.valdaza.apps.app.manager.filter;

import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.List;

public interface AppLoadListener {
	void onStarted();
	void onTotalCount(int count);
	void onAppLoaded(AppInfo info, int index);
	void onLoadFinished(List<AppInfo> apps);
}
