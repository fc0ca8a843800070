/*
 * Posted by CleanupThread once the local files are deleted, and tells the uploader's callback, if
 * one is set, that the upload finished.
 */
package com.valdaza.apps.app.manager.cloud.box;

class CleanupDoneRunnable implements Runnable {

	final CleanupThread owner;
	CleanupDoneRunnable(CleanupThread owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.owner.callback != null) {
			owner.owner.callback.onFinished();
		}
	}
}
