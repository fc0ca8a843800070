/*
 * Turns a count of blocks and the elapsed milliseconds into MB/s; for example, 100 blocks of
 * 1048576 bytes in 2000 ms give 50.
 */
package com.valdaza.apps.sdboost;

public class BenchmarkResult {
	int blockSize = 0;
	int writeCount = 0;
	
	long writeTimeMillis = 0;
	int readCount = 0;
	long readTimeMillis = 0;
	
	/**
	 * A zero time divides by 0.0, which gives Infinity, or NaN when the count is also zero.
	 */
	final float getWriteSpeed() {
		return (float) ((writeCount * (float)blockSize / 1048576.0f) / (writeTimeMillis / 1000.0));
	}
	
	final float getReadSpeed() {
		return (float) ((readCount * (float)blockSize / 1048576.0f) / (readTimeMillis / 1000.0));
	}
}
