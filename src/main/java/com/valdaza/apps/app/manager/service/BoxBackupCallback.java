/*
 * Lowers BoxBackupService's static task count when a Box backup completes and stops the service at
 * zero or below.
 */
package com.valdaza.apps.app.manager.service;

import com.valdaza.apps.app.manager.cloud.box.CompletionListener;

class BoxBackupCallback implements CompletionListener {
	final BoxBackupService service;
	
	BoxBackupCallback(BoxBackupService service) {
		this.service = service;
	}
	
	@Override
	public void onDone() {
		--BoxBackupService.activeTasks;
		if (BoxBackupService.activeTasks <= 0)
			service.stopSelf();
	}

}
