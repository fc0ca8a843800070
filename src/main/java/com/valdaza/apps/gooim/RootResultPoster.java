/*
 * Main-thread runnable that shows ROM search results as the root listing, under path "" and
 * without scroll restore.
 */
package com.valdaza.apps.gooim;

import java.util.List;

class RootResultPoster implements Runnable {
	final RootLoadThread owner;
	private final List entries;

	RootResultPoster(RootLoadThread thread, List entries) {
		owner = thread;
		this.entries = entries;
	}

	public void run() {
		// Path "" draws only the root breadcrumb item, and restore false scrolls to the top.
		owner.owner.showEntries(entries, "", false);
	}
}
