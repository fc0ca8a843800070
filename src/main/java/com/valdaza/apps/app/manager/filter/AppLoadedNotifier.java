/*
 * A Runnable posted to AppListLoader's Handler that passes one loaded entry and its 1-based
 * position to onAppLoaded on the Handler's thread.
 */
package com.valdaza.apps.app.manager.filter;

import com.valdaza.apps.app.manager.types.AppInfo;

class AppLoadedNotifier implements Runnable {
	AppLoadedNotifier(final AppListLoader	outer, final AppLoadListener	listener, final AppInfo	info, final int	index) {
		this.outer = outer;
		this.listener = listener;
		this.info = info;
		this.index = index;
	}
	
	@Override
	public void run() {
		listener.onAppLoaded(info, index);
	}
	
	final AppListLoader	outer;
	private final AppLoadListener	listener;
	private final AppInfo	info;
	private final int	index;
}
