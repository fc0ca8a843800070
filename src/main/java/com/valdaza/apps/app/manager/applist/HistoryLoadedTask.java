/*
 * Runs on the main handler after a history load. It signals the callback, replaces the fragment's
 * rows with the loaded list, refreshes the adapter, and then shows either the empty view or the
 * list.
 */
package com.valdaza.apps.app.manager.applist;

import com.valdaza.apps.ResourceIds;

import java.util.List;

class HistoryLoadedTask implements Runnable {
	final LoadHistoryThread loader;
	private final HistoryProgressCallback callback;
	private final List rows;

	HistoryLoadedTask(LoadHistoryThread thread, HistoryProgressCallback progressCallback,
			List list) {
		this.loader = thread;
		this.callback = progressCallback;
		this.rows = list;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.onFinish();
		}

		// Cleared and refilled in place because the adapter reads this same list object.
		loader.fragment.rows.clear();
		loader.fragment.rows.addAll(rows);
		loader.fragment.adapter.notifyDataSetChanged();
		loader.fragment.hideEmptyState();

		if (loader.fragment.rows.isEmpty()) {
			loader.fragment.showEmptyView(loader.fragment.getString(ResourceIds.empty_history));
		} else {
			loader.fragment.showCurrentList();
		}
	}
}
