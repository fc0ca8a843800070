/*
 * Switches the owner into list display with the loaded themes. It resets the empty-state view and
 * shows the no-themes message when the list is empty. It then gives the adapter a copy of themes
 * and wires the row click handlers.
 */
package com.valdaza.apps.theme.chooser.list;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.theme.chooser.model.Theme;
import com.valdaza.apps.views.DisplayMode;

import java.util.ArrayList;
import java.util.List;

class LoadThemesTask implements Runnable {
	final ThemeList owner;

	LoadThemesTask(ThemeList themeList) {
		owner = themeList;
	}

	@Override
	public void run() {
		owner.hideEmptyState();
		owner.setDisplayMode(DisplayMode.ListView);
		owner.setEmptyState(owner.themes.isEmpty(), ResourceIds.tv_no_theme_chooser_themes_available);
		// The adapter gets its own list because applyFilters clears and refills the adapter items;
		// sharing owner.themes would wipe the master list.
		List<Theme> items = new ArrayList<Theme>();
		items.addAll(owner.themes);
		owner.adapter.setItems(items);
		owner.listView.setAdapter(owner.adapter);
		owner.listView.setFastScrollEnabled(true);
		owner.listView.setOnItemClickListener(owner.itemClickListener);
		owner.listView.setOnItemLongClickListener(owner.itemLongClickListener);
		// Set last, because clearFilters and the filter dialogs return early until this is true.
		owner.loaded = true;
	}
}
