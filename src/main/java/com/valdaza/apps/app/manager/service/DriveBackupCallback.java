/*
 * Lowers DriveBackupService's static task count when a Drive backup completes, stopping the
 * service once no tasks remain.
 */
package com.valdaza.apps.app.manager.service;

import com.valdaza.apps.app.manager.cloud.gdrive.CompletionCallback;

class DriveBackupCallback implements CompletionCallback {
	final DriveBackupService service;
	
	DriveBackupCallback(DriveBackupService service) {
		this.service = service;
	}
	
	@Override
	public void onComplete() {
		--DriveBackupService.activeTasks;
		if (DriveBackupService.activeTasks <= 0)
			service.stopSelf();		
	}

}
