/*
 * When run, gives a CloudAppListener the AppInfo and its saved icon files, packed as a Runnable so
 * it can be queued.
 */
package com.valdaza.apps.app.manager.cloud;

import com.valdaza.apps.app.manager.types.AppInfo;

import java.io.File;

class NotifyIconsSavedRunnable implements Runnable {
	
	private final CloudAppListener listener;
	private final AppInfo info;
	private final File[] files;
	
	NotifyIconsSavedRunnable(CloudAppListener l, AppInfo i, File[] f) {
		listener = l;
		info = i;
		files = f;
	}
	
	@Override
	public void run() {
		listener.onIconsSaved(info, files);
	}
}
