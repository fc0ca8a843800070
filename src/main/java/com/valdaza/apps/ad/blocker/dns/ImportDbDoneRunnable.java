/*
 * Runs after the database file is replaced. It clears the cache so setFilter reloads from the new
 * file, then confirms with a toast.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.widget.Toast;

import com.valdaza.apps.ResourceIds;

class ImportDbDoneRunnable implements Runnable {

	final ImportDbThread thread;

	ImportDbDoneRunnable(ImportDbThread importDbThread) {
		thread = importDbThread;
	}

	public void run() {
		thread.owner.entries = null;
		thread.owner.setFilter(thread.owner.type);
		Toast.makeText(thread.owner.context, ResourceIds.tst_imported_db,
				Toast.LENGTH_SHORT).show();
	}

}
