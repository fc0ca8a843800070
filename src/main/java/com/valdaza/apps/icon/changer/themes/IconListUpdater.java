/*
 * Runnable posted by IconListLoader that leaves the root level, shows the loaded icons in place of
 * the empty state, and then reports the browser's current category to the callback if one is set.
 */
package com.valdaza.apps.icon.changer.themes;

import java.util.List;

class IconListUpdater implements Runnable {
	final IconListLoader owner;

	private final List icons;

	IconListUpdater(IconListLoader owner, List icons) {
		this.owner = owner;
		this.icons = icons;
	}

	@Override
	public void run() {
		owner.owner.atRoot = false;
		owner.owner.updateLists(icons);
		owner.owner.hideEmptyState();
		owner.owner.showCurrentList();

		if (owner.owner.callback != null)
			owner.owner.callback.onResult(owner.owner.category);
	}
}
