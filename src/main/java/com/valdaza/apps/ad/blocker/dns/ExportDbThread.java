/*
 * Copies the app's AdBlocker.db file to the backup directory off the UI thread, then posts a
 * confirmation toast through the owner's handler.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.os.Looper;

import com.valdaza.apps.ad.blocker.hosts.Paths;
import com.valdaza.apps.util.files.FileUtils;

import java.io.File;

class ExportDbThread extends Thread {

	final AdListView owner;

	ExportDbThread(AdListView adListView) {
		owner = adListView;
	}

	public void run() {
		// Android requires a looper on a thread before a Handler is created on it.
		Looper.prepare();
		File database = owner.context.getDatabasePath("AdBlocker.db");
		File backup = new File(Paths.databaseBackupDir, "AdBlocker.db");
		// Creates the backup directory when absent, so the copy has a folder to write into.
		backup.getParentFile().mkdirs();
		FileUtils.copyFile(database, backup);
		owner.handler.post(new ExportDbToastRunnable(this));
	}

}
