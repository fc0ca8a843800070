/*
 * Posted by AppLoaderThread once loading ends, so that populateList rebuilds the rows from the new
 * visibleApps.
 */
package com.valdaza.apps.task.manager.ui;

class AppListRefresher implements Runnable {

	final AppLoaderThread loader;

	AppListRefresher(AppLoaderThread loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.panel.populateList();
	}
}
