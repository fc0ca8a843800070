/*
 * Holds one speed and hands it to the listener's onRead when it runs, on whichever thread runs it.
 */
package com.valdaza.apps.sdboost;

class ReadProgressRunnable implements Runnable {
	private final BenchmarkListener listener;
	private final float speed;
	final DiskBenchmark benchmark;
	
	ReadProgressRunnable(DiskBenchmark benchmark, BenchmarkListener listener,
			float speed) {
		this.benchmark = benchmark;
		this.listener = listener;
		this.speed = speed;
	}

	@Override
	public void run() {
		listener.onRead(speed);
	}
	
}
