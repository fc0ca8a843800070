/*
 * Bridges the installed-app loader to the hidden-apps updater. A please-wait dialog opens when
 * loading starts; when loading finishes, the dialog closes and, if any apps came back, they join
 * the updater's list and the picker is shown.
 */
package com.valdaza.apps.app.manager.hidden;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.AppLoadListener;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.DialogBuilder;

import java.util.List;

class HiddenAppLoadListener implements AppLoadListener {

	final HiddenPackagesLoadThread loadThread;

	HiddenAppLoadListener(HiddenPackagesLoadThread aLoadThread) {
		loadThread = aLoadThread;
	}

	@Override
	public void onStarted() {
		// Stored on the updater so that onLoadFinished can dismiss this same dialog.
		loadThread.updater.dialog = new DialogBuilder(
				loadThread.updater.context).setTitle(ResourceIds.loading)
				.setBodyRes(ResourceIds.please_wait).show();
	}

	@Override
	public void onTotalCount(int totalCount) {}

	@Override
	public void onAppLoaded(AppInfo appInfo, int count) {}

	@Override
	public void onLoadFinished(List<AppInfo> apps) {
		loadThread.updater.dialog.dismiss();
		// With apps now non-empty, show() takes its picker branch instead of starting another
		// load; an empty result shows nothing.
		if (!apps.isEmpty()) {
			loadThread.updater.apps.addAll(apps);
			loadThread.updater.show();
		}
	}
}
