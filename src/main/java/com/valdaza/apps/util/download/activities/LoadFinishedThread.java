/*
 * Loads finished downloads from the database off the main thread, sorts them, and posts a
 * LoadResultRunnable to apply them on the main thread.
 */
package com.valdaza.apps.util.download.activities;

import android.os.Looper;

import com.valdaza.apps.util.download.CompletedDownload;
import com.valdaza.apps.util.download.CompletedDownloadComparator;
import com.valdaza.apps.util.download.DownloadDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LoadFinishedThread extends Thread {

	final DownloadListView owner;
	List<CompletedDownload> finished;

	LoadFinishedThread(DownloadListView downloads) {
		owner = downloads;
	}

	@Override
	public void run() {
		// Prepare a looper for this thread
		Looper.prepare();

		// Load finished downloads
		try {
			// The query result is copied into a new list before sorting, so only the copy is
			// reordered.
			List<CompletedDownload> finishedDownloads = DownloadDatabase.queryByStatus(owner.downloadDb, "FINISHED");
			List<CompletedDownload> sorted = new ArrayList<CompletedDownload>(finishedDownloads);
			Collections.sort(sorted, new CompletedDownloadComparator(false));
			finished = sorted;
		} catch (Exception e) {
		}
		// Posting happens even after a failed query; finished then stays null, which the runnable
		// takes as keeping the old list.
		DownloadListView.mainHandler.post(new LoadResultRunnable(this));
	}
}
