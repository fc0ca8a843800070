/*
 * Runnable posted by ThemeUrlLoader that enters the theme sub-list, replaces the adapter's items
 * with the loaded themes, refreshes the adapter and shows the list in place of the empty state.
 */
package com.valdaza.apps.icon.changer.themes;

import java.util.List;

class ThemeListLoadedCallback implements Runnable {
	final ThemeUrlLoader owner;
	private final List themes;

	ThemeListLoadedCallback(ThemeUrlLoader owner, List themes) {
		this.owner = owner;
		this.themes = themes;
	}

	@Override
	public void run() {
		owner.owner.inThemeSubList = true;
		owner.owner.adapter.getItems().clear();
		owner.owner.adapter.getItems().addAll(themes);
		owner.owner.adapter.notifyDataSetChanged();
		owner.owner.hideEmptyState();
		owner.owner.showCurrentList();
	}
}
