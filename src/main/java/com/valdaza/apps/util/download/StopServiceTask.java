/*
 * Runnable that stops its service, but only when DownloadTask's list of downloads is empty.
 */
package com.valdaza.apps.util.download;

class StopServiceTask implements Runnable {

	final DownloadService service;
	
	StopServiceTask(DownloadService ref) {
		service = ref;
	}
	
	@Override
	public void run() {
		if (DownloadTask.getDownloads().isEmpty()) {
			service.stopSelf();
		}
	}

}
