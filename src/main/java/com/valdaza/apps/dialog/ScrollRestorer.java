/*
 * Final step of a folder load, run shortly after the list was refilled: moves the list to the
 * index and pixel offset saved for path when restoreScroll is set, or to the top otherwise, then
 * swaps the progress bar for the list.
 */
package com.valdaza.apps.dialog;

import android.view.View;

class ScrollRestorer implements Runnable {
	private final String path;
	private final boolean restoreScroll;
	final ListUpdater updater;

	ScrollRestorer(ListUpdater updater, boolean restoreScroll, String path) {
		this.updater = updater;
		this.restoreScroll = restoreScroll;
		this.path = path;
	}

	public void run() {
		if (restoreScroll) {
			Integer[] pos = updater.loader.owner.scrollPositions.get(path);
			// With restoreScroll set but nothing saved for this path, the list stays where the
			// adapter left it.
			if (pos != null) {
				updater.loader.owner.listView.setSelectionFromTop(pos[0],
						pos[1]);
			}
		} else {
			updater.loader.owner.listView.setSelectionFromTop(0, 0);
		}

		updater.loader.owner.progressBar.setVisibility(View.GONE);
		updater.loader.owner.listView.setVisibility(View.VISIBLE);
	}
}
