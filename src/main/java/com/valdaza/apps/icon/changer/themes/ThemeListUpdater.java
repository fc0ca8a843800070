/*
 * Runnable posted by DeviceThemeLoader that installs the fetched manifests on the list view and
 * shows the no-icons empty state when none were found.
 */
package com.valdaza.apps.icon.changer.themes;

import com.valdaza.apps.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ThemeListUpdater implements Runnable {
	final DeviceThemeLoader owner;

	ThemeListUpdater(DeviceThemeLoader owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// A separate copy keeps the adapter's items apart from themes, which ThemeUrlLoader later
		// clears and refills.
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		list.addAll(owner.owner.themes);
		owner.owner.adapter.setItems(list);
		owner.owner.listView.setAdapter(owner.owner.adapter);
		owner.owner.setEmptyState(list.isEmpty(), ResourceIds.tv_no_icons);
	}
}
