/*
 * Reads the saved benchmarks on a worker thread, stores them in BenchmarkView, then posts
 * LoadFinishedRunnable to the handler.
 */
package com.valdaza.apps.benchmark;

import android.os.Looper;

class LoadThread extends Thread {

	final BenchmarkView view;

	LoadThread(BenchmarkView view) {
		this.view = view;
	}

	@Override
	public void run() {
		Looper.prepare();
		view.benchmarks = view.loadBenchmarks();
		BenchmarkView.handler.post(new LoadFinishedRunnable(this));
	}
}
