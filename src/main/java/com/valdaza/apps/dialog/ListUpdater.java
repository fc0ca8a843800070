/*
 * Runs via the handler after FileListLoader finishes: swaps the loaded entries into the
 * FilePicker's list, refreshes the adapter and breadcrumb, toggles the empty-folder icon, then
 * schedules a ScrollRestorer.
 */
package com.valdaza.apps.dialog;

import android.view.View;

import com.valdaza.apps.rom.installer.ViewIds;

import java.io.File;
import java.util.List;

class ListUpdater implements Runnable {
	final FileListLoader loader;
	private final String path;
	private final boolean restoreScroll;
	private final List files;

	ListUpdater(FileListLoader loader, List files, String path,
			boolean restoreScroll) {
		this.loader = loader;
		this.files = files;
		this.path = path;
		this.restoreScroll = restoreScroll;
	}

	public void run() {
		// A listing of a folder other than the last one asked for is dropped.
		if (!new File(path).equals(loader.owner.currentDir))
			return;
		// The same entries list is cleared and refilled in place rather than replaced, and
		// notifyDataSetChanged must follow so the list view redraws from it.
		loader.owner.entries.clear();
		loader.owner.entries.addAll(files);
		loader.owner.adapter.notifyDataSetChanged();
		loader.owner.updateNavigation(path);

		if (loader.owner.entries.isEmpty()) {
			loader.owner.findViewById(ViewIds.icon_empty)
					.setVisibility(View.VISIBLE);
		} else {
			loader.owner.findViewById(ViewIds.icon_empty).setVisibility(
					View.GONE);
		}

		// Wait for adapter to catch up
		loader.owner.listView.postDelayed(new ScrollRestorer(this,
				restoreScroll, path), 50);
	}
}
