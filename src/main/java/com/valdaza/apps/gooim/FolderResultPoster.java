/*
 * Main-thread runnable that hands a folder loader's result, path and restore flag to the browser's
 * showEntries.
 */
package com.valdaza.apps.gooim;

import java.util.List;

class FolderResultPoster implements Runnable {
	final FolderLoadThread owner;
	/**
	 * Raw List holding the GooFile entries that FolderLoadThread produced.
	 */
	private final List entries;
	private final String path;
	private final boolean restore;

	FolderResultPoster(FolderLoadThread thread,
			List entries, String path, boolean restore) {
		owner = thread;
		this.entries = entries;
		this.path = path;
		this.restore = restore;
	}

	public void run() {
		owner.owner.showEntries(entries, path, restore);
	}
}
