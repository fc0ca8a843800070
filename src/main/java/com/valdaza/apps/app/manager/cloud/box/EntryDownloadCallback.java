/*
 * Finishes one entry's json download for BoxListing: any completion or I/O error marks the entry
 * completed, and only "download_ok" passes it to parseEntry.
 */
package com.valdaza.apps.app.manager.cloud.box;

import com.box.androidlib.ResponseListeners.FileDownloadListener;

import java.io.IOException;

class EntryDownloadCallback implements FileDownloadListener {
	final BoxListing owner;
	private final BackupEntry entry;

	EntryDownloadCallback(BoxListing owner, BackupEntry entry) {
		this.owner = owner;
		this.entry = entry;
	}

	@Override
	public void onProgress(long bytesDownloaded) {
	}

	@Override
	public void onIOException(IOException e) {
		owner.completed.put(entry.name, true);
	}

	@Override
	public void onComplete(String status) {
		// It is marked before the status check, so a cancelled download also stops counting as
		// pending.
		owner.completed.put(entry.name, true);
		if (status.equals("download_ok")) {
			owner.parseEntry(entry.name, entry.jsonFile, entry.files);
		} else if (status.equals("download_cancelled")) {

		}
	}
}
