/*
 * Handles the choice for a finished download whose file is missing: index 0 removes the entry, 1
 * downloads it again.
 */
package com.valdaza.apps.util.download.activities;

import android.content.DialogInterface;

import com.valdaza.apps.util.download.CompletedDownload;
import com.valdaza.apps.util.download.DownloadTask;

class RedownloadListener implements DialogInterface.OnClickListener {

	final ItemClickListener owner;

	RedownloadListener(ItemClickListener completedDownload, CompletedDownload download) {
		owner = completedDownload;
		this.download = download;
	}

	private final CompletedDownload download;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		switch (which) {
		case 0:
			// Removal runs in the same order as in ItemActionListener: shared list, adapter
			// refresh, then the database record by id.
			DownloadListView.items.remove(download);
			owner.list.adapter.notifyDataSetChanged();
			owner.list.downloadDb.open(false);
			owner.list.downloadDb.delete(download.id);
			owner.list.downloadDb.close();
			break;
		case 1:
			// The new task reuses the old URL and path and is set up for broadcasts and database
			// records before starting.
			new DownloadTask(download.url, download.path).withBroadcastsAndDatabase(owner.list.context).startDownload();
			break;
		}
	}

}
