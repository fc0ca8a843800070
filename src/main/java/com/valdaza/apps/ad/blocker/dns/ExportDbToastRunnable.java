/*
 * Shows the export-done toast. It runs through the owner's handler, on the view's thread rather
 * than the copy thread.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.widget.Toast;

import com.valdaza.apps.ResourceIds;

class ExportDbToastRunnable implements Runnable {

	final ExportDbThread thread;

	ExportDbToastRunnable(ExportDbThread exportDbThread) {
		thread = exportDbThread;
	}

	public void run() {
		Toast.makeText(thread.owner.context, ResourceIds.tst_exported_db,
				Toast.LENGTH_SHORT).show();
	}

}
