/*
 * Main-thread task run after a listing is shown: it either reapplies the scroll position saved for
 * the path or jumps to the top, then swaps the spinner for the list.
 */
package com.valdaza.apps.gooim;

import android.view.View;

class ScrollRestoreTask implements Runnable {
	final FileBrowser owner;
	private final boolean restorePosition;
	/**
	 * Path the listing was loaded for, used as the key into scrollPositions.
	 */
	private final String key;

	ScrollRestoreTask(FileBrowser browser, boolean restorePosition, String key) {
		owner = browser;
		this.restorePosition = restorePosition;
		this.key = key;
	}

	public void run() {
		if (restorePosition) {
			Integer index[] = owner.scrollPositions.get(key);
			// With no saved entry for this key the list keeps whatever position it already has.
			if (index != null) {
				owner.listView.setSelectionFromTop(index[0], index[1]);
			}
		} else {
			owner.listView.setSelectionFromTop(0, 0);
		}
		// Runs on every load, so this task is what ends the loading state that showLoading
		// started.
		owner.progressBar.setVisibility(View.GONE);
		owner.listView.setVisibility(View.VISIBLE);
	}
}
