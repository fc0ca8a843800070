/*
 * Decrements the backup service's shared active counter on each completion and calls stopSelf once
 * the counter reaches zero or below.
 */
package com.valdaza.apps.app.manager.service;

import com.valdaza.apps.app.manager.cloud.batch.CompletionCallback;

final class DropboxBackupCallback implements CompletionCallback {
	
	final DropboxBackupService service;
	
	DropboxBackupCallback(DropboxBackupService service) {
		this.service = service;
	}
	@Override
	final public void onComplete() {
		DropboxBackupService.activeCount--;
		// The <= test still stops the service if the counter has dropped below zero.
		if (DropboxBackupService.activeCount <= 0) {
			service.stopSelf();
		}
	}
}
