/*
 * Receives measured read and write speeds, which BenchmarkCallback shows as MB/s text.
 */
package com.valdaza.apps.sdboost;

public interface BenchmarkListener {
	public void onRead(float speed);
	public void onWrite(float speed);
}
