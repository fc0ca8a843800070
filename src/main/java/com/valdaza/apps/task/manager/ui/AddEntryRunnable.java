/*
 * Applies one scanned app to the picker's shared cachedApps list and redraws the grid.
 */
package com.valdaza.apps.task.manager.ui;

import java.util.Collections;

class AddEntryRunnable implements Runnable {

	final BootReceiverScanner scanner;

	private final AppEntry app;
	private final AppListAdapter adapter;

	AddEntryRunnable(BootReceiverScanner scanner, AppEntry app, AppListAdapter adapter) {
		this.scanner = scanner;
		this.app = app;
		this.adapter = adapter;
	}

	@Override
	public void run() {
		scanner.panel.cachedApps.add(app);
		// Sorting after each add keeps the grid alphabetical while entries arrive one at a time.
		Collections.sort(scanner.panel.cachedApps, StartupKillerPanel.APP_LABEL_COMPARATOR);
		adapter.notifyDataSetChanged();
	}
}
