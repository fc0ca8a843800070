/*
 * Runnable that calls onCompleted on the owning task manager's listener, reading that field when
 * run rather than when built.
 */
package com.valdaza.apps.app.manager.cloud.dropbox;

class CompletionNotifier implements Runnable {
	final DropboxTaskManager owner;

	CompletionNotifier(DropboxTaskManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.listener.onCompleted();
	}
}
