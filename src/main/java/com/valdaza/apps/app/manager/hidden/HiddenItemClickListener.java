/*
 * Toggles whether a tapped app is marked hidden in the hide-apps dialog.
 */
package com.valdaza.apps.app.manager.hidden;

import android.view.View;
import android.widget.AdapterView;

import com.valdaza.apps.app.manager.applist.AppListView;
import com.valdaza.apps.app.manager.types.AppInfo;

class HiddenItemClickListener implements AdapterView.OnItemClickListener {

	final HiddenPackagesUpdater updater;
	private final AppListView listView;

	HiddenItemClickListener(HiddenPackagesUpdater aUpdater,
			AppListView aListView) {
		updater = aUpdater;
		listView = aListView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's item at the tapped position is flipped in place; notifyDataSetChanged then
		// redraws the list so the new state shows.
		AppInfo app = listView.getAdapter().getAppInfo(position);
		app.selected = !app.selected;
		listView.getAdapter().notifyDataSetChanged();
	}
}
