/*
 * Broadcast receiver owned by a DownloadService. It listens for the finished, error and cancelled
 * broadcasts that download tasks send, and it ignores any other action. For each of those three it
 * posts the service's stop task on DownloadService's handler with a delay of 1000.
 */
package com.valdaza.apps.util.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadStatusReceiver extends BroadcastReceiver {

	final DownloadService service;
	
	DownloadStatusReceiver(DownloadService ref) {
		service = ref;
	}
		
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Once a download ends, check shortly after whether the service can stop
		if (action.equals("com.valdaza.apps.DOWNLOAD_FINISHED")) {
			DownloadService.handler.postDelayed(service.stopServiceTask, 1000);
		} else if (action.equals("com.valdaza.apps.DOWNLOAD_ERROR")) {
			DownloadService.handler.postDelayed(service.stopServiceTask, 1000);
		} else if (action.equals("com.valdaza.apps.DOWNLOAD_CANCELLED")) {
			DownloadService.handler.postDelayed(service.stopServiceTask, 1000);
		}
	}
	
}
