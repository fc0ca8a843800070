/*
 * Posted to the main thread once app info is loaded: it refreshes the adapter, then shows the list
 * and hides the empty state.
 */
package com.valdaza.apps.rom.installer.nandroid;

class UpdateListRunnable implements Runnable {
	final AppInfoLoader loader;

	UpdateListRunnable(AppInfoLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.owner.adapter.notifyDataSetChanged();
		loader.owner.showCurrentList();
		loader.owner.hideEmptyState();
	}
}
