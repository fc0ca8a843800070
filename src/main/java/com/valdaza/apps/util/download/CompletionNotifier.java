package com.valdaza.apps.util.download;

/**
 * CompletionNotifier notifies the queue listener when the download queue has been completed.
 */
class CompletionNotifier implements Runnable {

	final DownloadThread owner;

	CompletionNotifier(DownloadThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Runs on the thread of DownloadTask.handler, and is posted only when callback was
		// non-null.
		owner.manager.callback.onQueueFinished(owner.manager);
	}
}
