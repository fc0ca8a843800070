/*
 * Background thread that reads the saved hidden packages into the updater, then starts the
 * asynchronous load of installed apps.
 */
package com.valdaza.apps.app.manager.hidden;

import android.os.Looper;

class HiddenPackagesLoadThread extends Thread {

	final HiddenPackagesUpdater updater;

	HiddenPackagesLoadThread(HiddenPackagesUpdater aUpdater) {
		super();
		updater = aUpdater;
	}

	@Override
	public void run() {
		// Gives this thread a Looper, which Android requires before a Handler can be created on
		// it.
		Looper.prepare();
		updater.hiddenPackages = updater.prefs.getHiddenPackages();
		updater.loader.loadInstalledAppsAsync(new HiddenAppLoadListener(this));
	}
}
