/*
 * A Runnable posted to AppListLoader's Handler that hands the finished list to onLoadFinished on
 * the Handler's thread.
 */
package com.valdaza.apps.app.manager.filter;

import java.util.List;

class ListLoadedNotifier implements Runnable {
	ListLoadedNotifier(final AppListLoader	outer, final AppLoadListener	listener, final List	apps) {
		this.outer = outer;
		this.listener = listener;
		this.apps = apps;
	}
	
	@Override
	public void run() {
		listener.onLoadFinished(apps);
	}
	
	final AppListLoader	outer;
	private final AppLoadListener	listener;
	private final List	apps;
}
