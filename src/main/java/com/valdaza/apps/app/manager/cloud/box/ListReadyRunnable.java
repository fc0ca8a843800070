/*
 * Hands the accumulated apps list to onApps; EntryParseThread posts it once no entries remain
 * pending.
 */
package com.valdaza.apps.app.manager.cloud.box;

class ListReadyRunnable implements Runnable {
	final EntryParseThread thread;

	ListReadyRunnable(EntryParseThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.owner.callback.onApps(thread.owner.apps);
	}

}
