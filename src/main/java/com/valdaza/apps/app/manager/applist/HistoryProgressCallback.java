/*
 * Start and finish hooks that loadHistory calls around a background history load.
 */
package com.valdaza.apps.app.manager.applist;

public interface HistoryProgressCallback {
	void onStart();
	
	void onFinish();
}
