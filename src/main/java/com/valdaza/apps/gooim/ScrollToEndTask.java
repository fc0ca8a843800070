/*
 * Delayed task that scrolls the breadcrumb bar fully right so the deepest folder stays in view.
 */
package com.valdaza.apps.gooim;

import android.view.View;

class ScrollToEndTask implements Runnable {
	final FileBrowser owner;

	ScrollToEndTask(FileBrowser browser) {
		owner = browser;
	}

	public void run() {
		// Posted with a delay after the items are added, so the scroll uses the full width of the
		// new items.
		owner.navigationScroll.fullScroll(View.FOCUS_RIGHT);
	}
}
