/*
 * Runs on the main thread to copy the loaded finished downloads and the current info of each
 * running task into the list view, then rebuilds the list.
 */
package com.valdaza.apps.util.download.activities;

import com.valdaza.apps.util.download.DownloadTask;

import java.util.List;

class LoadResultRunnable implements Runnable {

	final LoadFinishedThread thread;

	LoadResultRunnable(LoadFinishedThread loadFinishedThread) {
		thread = loadFinishedThread;
	}

	@Override
	public void run() {
		// A null result means the load failed, so the previous completed list is kept.
		if (thread.finished != null) {
			thread.owner.completedDownloads.clear();
			thread.owner.completedDownloads.addAll(thread.finished);
		}
		// Load download tasks
		List<DownloadTask> downloadsInProgress = DownloadTask.getDownloads();
		thread.owner.activeDownloads.clear();
		for (DownloadTask download : downloadsInProgress) {
			thread.owner.activeDownloads.add(download.getCurrentInfo());
		}
		thread.owner.updateList();
	}

}
