/*
 * Carries a restore's app and result list from the worker thread to the handler's thread, where
 * run passes them to the callback; a null callback makes it do nothing.
 */
package com.valdaza.apps.autostart.manager.actions;

import com.valdaza.apps.autostart.manager.model.AppInfo2;

import java.util.HashMap;
import java.util.List;

class RestoreResultRunnable implements Runnable {
	final RestoreReceiversThread thread;
	private final RestoreCallback callback;
	private final AppInfo2 app;
	private final List<HashMap<String, Object>> results;
	
	RestoreResultRunnable(RestoreReceiversThread thread, RestoreCallback callback, AppInfo2 app, List<HashMap<String, Object>> results) {
		this.thread = thread;
		this.callback = callback;
		this.app = app;
		this.results = results;
	}
	@Override
	public void run() {
		if (callback != null)
			callback.onRestoreFinished(app, results);
	}
	
}
