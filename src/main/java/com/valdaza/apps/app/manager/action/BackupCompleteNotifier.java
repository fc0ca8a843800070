/*
 * Posted for each apk that was backed up; it broadcasts BACKUP_COMPLETE with the backup's parsed
 * AppInfo under "appinfo", using the context of the action that owns the thread.
 */
package com.valdaza.apps.app.manager.action;

import android.content.Context;
import android.content.Intent;

import com.valdaza.apps.app.manager.types.AppInfo;

class BackupCompleteNotifier implements Runnable {
	final BackupThread owner;
	private final AppInfo info;

	BackupCompleteNotifier(BackupThread backupThread, AppInfo appInfo) {
		owner = backupThread;
		info = appInfo;
	}

	@Override
	public void run() {
		String intentString = "com.valdaza.apps.app.manager.actions.BACKUP_COMPLETE";
		Intent intent = new Intent(intentString);
		intent.putExtra("appinfo", info);
		Context context = owner.owner.context;
		context.sendBroadcast(intent);
	}
}
