/*
 * When run, calls onFileSaved. The int stored as status reaches the listener as its fileType
 * argument.
 */
package com.valdaza.apps.app.manager.cloud;

import java.io.File;

class NotifyFileSavedRunnable implements Runnable {
	
	private final CloudAppListener listener;
	private final File file;
	private final int status;
	
	NotifyFileSavedRunnable(CloudAppListener l, File f, int s) {
		listener = l;
		file = f;
		status = s;
	}
	
	@Override
	public void run() {
		listener.onFileSaved(file, status);
	}
}
