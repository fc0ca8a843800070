/*
 * Delivers one parsed CloudApp to the listing callback's onApp; EntryParseThread posts it on
 * BoxListing's main handler.
 */
package com.valdaza.apps.app.manager.cloud.box;

import com.valdaza.apps.app.manager.cloud.CloudApp;

class AddAppRunnable implements Runnable {
	final EntryParseThread thread;
	private final CloudApp app;

	AddAppRunnable(EntryParseThread thread, CloudApp app) {
		this.thread = thread;
		this.app = app;
	}

	@Override
	public void run() {
		thread.owner.callback.onApp(app);
	}

}
