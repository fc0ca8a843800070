/*
 * When run, passes a stored AppInfo and success flag to CloudAppListener.onBackupResult. This lets
 * the callback be queued as a Runnable.
 */
package com.valdaza.apps.app.manager.cloud;

import com.valdaza.apps.app.manager.types.AppInfo;

class NotifyBackupResultRunnable implements Runnable {
	
	private final CloudAppListener listener;
	private final AppInfo info;
	private final boolean success;
	
	NotifyBackupResultRunnable(CloudAppListener listener, AppInfo info, boolean success) {
		this.listener = listener;
		this.info = info;
		this.success = success;
	}
	
	@Override
	public void run() {
		listener.onBackupResult(info, success);
	}
}
