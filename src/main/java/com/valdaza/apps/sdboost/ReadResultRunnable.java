/*
 * Holds one speed and passes it to the listener's onRead on whichever thread executes this
 * runnable.
 */
package com.valdaza.apps.sdboost;

class ReadResultRunnable implements Runnable {
	private final BenchmarkListener listener;
	private final float speed;
	final DiskBenchmark benchmark;
	
	ReadResultRunnable(DiskBenchmark benchmark, BenchmarkListener listener,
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
