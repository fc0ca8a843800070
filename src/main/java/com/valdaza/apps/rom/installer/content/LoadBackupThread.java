/*
 * Reads a ROM backup folder off the main thread to build the extract list. It lists the folder and
 * uses BackupList.findMatchingFile to find system, data and cache images. It then posts one result
 * runnable to the main handler. A null or empty listing posts ReadErrorRunnable. No matches posts
 * InvalidTypeRunnable. Otherwise ExtractDialogRunnable receives the rows.
 */
package com.valdaza.apps.rom.installer.content;

import android.os.Looper;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.root.file.FileInfo;

import java.util.ArrayList;
import java.util.List;

final class LoadBackupThread extends Thread {
	private final CustomDialog dialog;
	private final BackupList.RomBackup backup;
	final BackupList backupList;

	LoadBackupThread(BackupList newList, BackupList.RomBackup backup, CustomDialog dialog) {
		this.backupList = newList;
		this.backup = backup;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		Looper.prepare();
		FileInfo[] files = this.backup.file.listFiles();
		// A null listing and an empty folder are both reported as a read error.
		if (files == null || files.length == 0) {
			BackupList.mainHandler.post(new ReadErrorRunnable(this, this.dialog));
		} else {
			List<ListItem> items = new ArrayList();
			FileInfo system = this.backupList.findMatchingFile(files, "system");
			FileInfo data = this.backupList.findMatchingFile(files, "data");
			FileInfo cache = this.backupList.findMatchingFile(files, "cache");
			// Rows are added in the fixed order system, data, cache. Each row is tagged with its
			// FileInfo so that ExtractItemClickListener can read it back.
			if (system != null) {
				items.add(new ListItem(null, "SYSTEM", system.name).setTag(
						system)); 
			}

			if (data != null) {
				items.add(new ListItem(null, "DATA", data.name).setTag(data)); 
			}

			if (cache != null) {
				items.add(new ListItem(null, "CACHE", cache.name).setTag(cache)); 
			}

			if (items.isEmpty()) {
				BackupList.mainHandler.post(new InvalidTypeRunnable(this, this.dialog));
			} else {
				BackupList.mainHandler.post(new ExtractDialogRunnable(this, this.dialog,
						this.backup, items));
			}
		}
	}
}
