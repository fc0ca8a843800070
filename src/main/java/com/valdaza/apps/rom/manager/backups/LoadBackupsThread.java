/*
 * Lists the download directory recursively off the UI thread, sorts the result by name, then posts
 * the refresh back through the shared handler.
 */
package com.valdaza.apps.rom.manager.backups;

import android.os.Looper;

import com.valdaza.apps.rom.manager.core.RomUtils;

import java.util.Collections;

final class LoadBackupsThread extends Thread {

	final BackupListView owner;

	LoadBackupsThread (BackupListView view) {
		this.owner = view;
	}

	@Override
	public final void run () {
		// Gives this worker thread its own looper.
		Looper.prepare();
		// files is replaced with a new list, not filled in place.
		owner.files = BackupListView.listFilesRecursive(RomUtils.downloadDir);
		Collections.sort(owner.files, new FileNameComparator(this));
		BackupListView.handler.post(owner.refreshRunnable);
	}

}
