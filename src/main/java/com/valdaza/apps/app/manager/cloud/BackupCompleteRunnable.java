/*
 * Sends a BACKUP_COMPLETE broadcast through the helper's context when run, carrying the AppInfo
 * under the "appinfo" extra, so the send can be queued as a Runnable.
 */
package com.valdaza.apps.app.manager.cloud;

import android.content.Intent;

import com.valdaza.apps.app.manager.types.AppInfo;

class BackupCompleteRunnable implements Runnable {
	
	final CloudAppHelper helper;
	private final AppInfo info;
	
	BackupCompleteRunnable(CloudAppHelper h, AppInfo i) {
		helper = h;
		info = i;
	}
	
	@Override
	public void run() {
		Intent broadcast = new Intent("com.valdaza.apps.app.manager.actions.BACKUP_COMPLETE");
		broadcast.putExtra("appinfo", info);
		helper.context.sendBroadcast(broadcast);
	}
}
