/*
 * Handles the end of a ROM download: drops it from the service's shared list and stops the service
 * if no tracked download is still running.
 */
package com.valdaza.apps.rom.manager.service;

import com.valdaza.apps.rom.manager.install.DownloadFinishedCallback;
import com.valdaza.apps.rom.manager.install.RomDownloadNotifier;

final class DownloadCompletionListener implements DownloadFinishedCallback {
	final RomDownloadService service;

	DownloadCompletionListener(RomDownloadService service) {
		this.service = service;
	}

	@Override
	public final void onFinished(RomDownloadNotifier download) {
		// Checked before the removal, so the finished download is still included.
		boolean allDownloadsFinished = RomDownloadService.allDownloadsFinished();
		if (RomDownloadService.activeDownloads != null) {
			RomDownloadService.activeDownloads.remove(download);
		}
		if (allDownloadsFinished)
			service.stopSelf();
	}
}
