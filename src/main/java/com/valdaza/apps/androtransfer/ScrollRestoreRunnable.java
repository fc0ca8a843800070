/*
 * Scrolls the list to the first visible row saved in scrollPositions for currentUrl. onItemClick
 * records that row before it opens a folder.
 */
package com.valdaza.apps.androtransfer;

final class ScrollRestoreRunnable implements Runnable {

	final RefreshRunnable owner;

	ScrollRestoreRunnable(RefreshRunnable refreshRunnable) {
		this.owner = refreshRunnable;
	}

	@Override
	public final void run() {
		Object savedPosition = owner.owner.scrollPositions.get(owner.owner.currentUrl);
		Object position;
		// A level that was never left through a folder click has no saved entry, so it opens at
		// the top.
		if (savedPosition == null) {
			position = Integer.valueOf(0);
		} else {
			position = savedPosition;
		}
		owner.owner.listView.setSelection((Integer) position);
	}
}
