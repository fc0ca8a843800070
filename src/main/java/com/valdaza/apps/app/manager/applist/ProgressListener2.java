/*
 * Start and finish hooks with the same shape as HistoryProgressCallback.
 */
package com.valdaza.apps.app.manager.applist;

public interface ProgressListener2 {
	void onStart();
	
	void onFinish();
}
