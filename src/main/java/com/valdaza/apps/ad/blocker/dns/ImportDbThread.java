/*
 * Overwrites the app's database file with the backup off the UI thread. It then posts
 * ImportDbDoneRunnable to reload the list. importDb starts it only after checking that the backup
 * exists.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.os.Looper;

import com.valdaza.apps.ad.blocker.hosts.Paths;
import com.valdaza.apps.util.files.FileUtils;

import java.io.File;

class ImportDbThread extends Thread {

	final AdListView owner;

	ImportDbThread(AdListView adListView) {
		owner = adListView;
	}

	public void run() {
		Looper.prepare();
		File database = owner.context.getDatabasePath("AdBlocker.db");
		File backup = new File(Paths.databaseBackupDir, "AdBlocker.db");
		FileUtils.copyFile(backup, database);
		owner.handler.post(new ImportDbDoneRunnable(this));
	}

}
