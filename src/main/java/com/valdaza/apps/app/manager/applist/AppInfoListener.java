package com.valdaza.apps.app.manager.applist;

import com.valdaza.apps.app.manager.types.AppInfo;

import java.io.File;

/**
 * Receives each AppInfo found by a BackupScanThread and loads its icon and label on the calling
 * thread. It then posts an AddAppRunnable to the main handler, so the list itself changes on the
 * main thread.
 */
class AppInfoListener implements AppInfoCallback {

	final BackupScanThread owner;
    private final File file;
	
	AppInfoListener(BackupScanThread owner, File file) {
		this.owner = owner;
	    this.file = file;
	}
	
	@Override
	public void accept(AppInfo app) {
		app.loadIconFromResources(owner.owner.getResources(), owner.owner.getPackageManager());
    	app.loadLabel(owner.owner.getPackageManager());
    	BackupAppList.mainHandler.post(new AddAppRunnable(this, app, file));
	}
}
