/*
 * Collects the zip files from the manager's two backup directories on a background thread and
 * turns each one into an entry map. It appends those maps to the manager's shared backups list and
 * sorts that list by title. It then posts the manager's load task to its handler, so the result is
 * shown on the handler's thread only after the list is complete.
 */
package com.valdaza.apps.icon.changer.themes;

import android.os.Looper;
import android.util.Log;

import com.valdaza.file.manager.thumbnail.FileNameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

class BackupScanThread extends Thread {

	final ThemeBackupManager owner;

	BackupScanThread(ThemeBackupManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Looper.prepare();
		List<File> allFiles = new ArrayList<File>();
		File[] files = ThemeBackupManager.backupDir.listFiles();
		File[] themeFiles = ThemeBackupManager.themeBackupDir.listFiles();
		// listFiles returns null for a missing or unreadable directory, so each result is checked
		// before its entries are added.
		if (files != null && files.length > 0) {
			allFiles.addAll(Arrays.asList(files));
		}
		if (themeFiles != null && themeFiles.length > 0) {
			allFiles.addAll(Arrays.asList(themeFiles));
		}
		if (!allFiles.isEmpty()) {
			for (File f : allFiles) {
				// Files that fail the zip check are logged and left out of the backups list.
				if (!FileNameUtils.isZipFile(f.getAbsolutePath())) {
					Log.i("ThemeBackupList", "Skipped adding '" + f + "' (not a zip)");
					continue;
				}

				HashMap<String, Object> backupEntry = ThemeBackupManager.createBackupEntry(f);
				owner.backups.add(backupEntry);
			}
		}

		// Sort them by title
		Collections.sort(owner.backups, new TitleComparator(owner));

		owner.handler.post(owner.loadTask);
	}
}
