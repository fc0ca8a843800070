/*
 * When run, passes a stored progress value to CloudAppListener.onProgress.
 */
package com.valdaza.apps.app.manager.cloud;

class NotifyProgressRunnable implements Runnable {
	
	private final CloudAppListener listener;
	private final int progress;
	
	NotifyProgressRunnable(CloudAppListener l, int p) {
		listener = l;
		progress = p;
	}
	
	@Override
	public void run() {
		listener.onProgress(progress);
	}
}
