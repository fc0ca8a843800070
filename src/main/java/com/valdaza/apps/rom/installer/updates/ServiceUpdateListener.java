/*
 * Receives update-check events for UpdateService: recovery entries become notifications, non-null
 * app and manifest results go to the service's checker, and a finished check stops the service.
 */
package com.valdaza.apps.rom.installer.updates;

import com.gallenor.model.GooFile;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestInfo;
import com.valdaza.apps.rom.installer.recovery.Recovery;

class ServiceUpdateListener implements UpdateListener {
	final UpdateService service;

	ServiceUpdateListener(UpdateService service) {
		this.service = service;
	}

	@Override
	public void onEntryLoaded(Recovery rom) {
		UpdateNotifier.showRecoveryNotification(service, rom);
	}

	@Override
	public void onCheckFinished(UpdateResult result) {
		// Stopping here ends the service after the check reports its result.
		service.stopSelf();
	}

	@Override
	public void onAppAdded(GooFile app) {
		if (app != null) {
			// onAppAdded passes the file to notifyGooUpdate, while onAppRemoved below passes it to
			// notifyGappsUpdate; null files are ignored in both.
			service.checker.notifyGooUpdate(app);
		}
	}

	@Override
	public void onAppRemoved(GooFile app) {
		if (app != null) {
			service.checker.notifyGappsUpdate(app);
		}

	}

	@Override
	public void onManifestLoaded(RomManifestInfo romManifestInfo) {
		if (romManifestInfo != null) {
			service.checker.notifyRomUpdate(romManifestInfo);
		}
	}
}
