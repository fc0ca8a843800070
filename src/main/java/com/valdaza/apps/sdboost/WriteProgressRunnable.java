/*
 * Holds one speed and hands it to the listener's onWrite when it runs, on whichever thread runs
 * it.
 */
package com.valdaza.apps.sdboost;

class WriteProgressRunnable implements Runnable {
	private final BenchmarkListener listener;
	private final float speed;
	final DiskBenchmark benchmark;
	
	WriteProgressRunnable(DiskBenchmark benchmark, BenchmarkListener listener,
			float speed) {
		this.benchmark = benchmark;
		this.listener = listener;
		this.speed = speed;
	}

	@Override
	public void run() {
		listener.onWrite(speed);
	}
	
}
