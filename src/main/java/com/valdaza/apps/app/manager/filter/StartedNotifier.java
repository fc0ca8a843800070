/*
 * A Runnable posted to AppListLoader's Handler that calls onStarted on the Handler's thread.
 */
package com.valdaza.apps.app.manager.filter;

class StartedNotifier implements Runnable {
	StartedNotifier(final AppListLoader	outer, final AppLoadListener	listener) {
		this.outer = outer;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.onStarted();
	}
	
	final AppListLoader	outer;
	private final AppLoadListener	listener;
}
