/*
 * Reports the steps, the progress (total first, then done) and the outcome of an AppDownloader run
 * to its caller.
 */
package com.valdaza.apps.app.manager.cloud.box;

public interface DownloadListener2 {
	public void onStart();

	public void onStepStart(int totalSteps, int currentStep);

	public void onProgress(long total, long done);

	public void onError();

	public void onCancelled();

	public void onFinished();
}
