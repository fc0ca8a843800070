/*
 * Runs on the handler after LoadThread has filled the benchmark list. It hands that list to the
 * adapter, attaches the adapter with no divider and the trans selector, and routes item clicks to
 * BenchmarkView.
 */
package com.valdaza.apps.benchmark;

import com.valdaza.apps.DrawableResources;

class LoadFinishedRunnable implements Runnable {

	final LoadThread loader;

	LoadFinishedRunnable(LoadThread loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.view.adapter.setItems(loader.view.benchmarks);
		loader.view.listView.setAdapter(loader.view.adapter);
		loader.view.listView.setDivider(null);
		loader.view.listView.setSelector(DrawableResources.trans);
		loader.view.listView.setOnItemClickListener(loader.view);
		loader.view.refreshList();
	}
}
