/*
 * Click handler for the breadcrumb's root item: with the home icon enabled it opens the quick
 * links popup, otherwise it goes to the root listing.
 */
package com.valdaza.apps.gooim;

import android.view.View;

class UpClickListener implements View.OnClickListener {
	final FileBrowser owner;
	/**
	 * The breadcrumb item the popup is anchored to.
	 */
	private final View view;

	UpClickListener(FileBrowser browser, View view) {
		owner = browser;
		this.view = view;
	}

	public void onClick(View clicked) {
		if (owner.showHomeIcon) {
			owner.showQuickLinks(view);
		} else {
			// "" is the same root path that navigateUp and the ROM search use.
			owner.navigateTo("");
		}
	}
}
