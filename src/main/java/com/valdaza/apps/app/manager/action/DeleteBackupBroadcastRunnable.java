/*
 * Runnable posted by DeleteBackupThread that sends one DELETE_BACKUP broadcast per app, carrying
 * the AppInfo and whether its APK and data backups were removed.
 */
package com.valdaza.apps.app.manager.action;

import android.content.Intent;

import com.valdaza.apps.app.manager.types.AppInfo;

class DeleteBackupBroadcastRunnable implements Runnable {
	final DeleteBackupThread owner;
	private final AppInfo info;
	private final boolean apkDeleted;
	private final boolean dataDeleted;
	DeleteBackupBroadcastRunnable(DeleteBackupThread owner, AppInfo info, boolean apkDeleted, boolean dataDeleted) {
		this.owner = owner;
		this.info = info;
		this.apkDeleted = apkDeleted;
		this.dataDeleted = dataDeleted;
	}
	@Override
	public void run() {
		Intent intent = new Intent("com.valdaza.apps.app.manager.actions.DELETE_BACKUP");
		intent.putExtra("app_info", info);
		intent.putExtra("deleted_apk_backup", apkDeleted);
		intent.putExtra("deleted_data_backup", dataDeleted);
		// Reaches the context through the thread's owning DeleteBackupAction.
		owner.owner.context.sendBroadcast(intent);
	}
}
