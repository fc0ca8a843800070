/*
 * Builds the row list on a background thread, then posts BackupLoadedTask to the manager's handler
 * so the rows are shown on that handler's thread.
 */
package com.valdaza.build.prop.editor.backup;

import android.os.Looper;

class BackupLoader extends Thread {
	final BackupManager manager;

	BackupLoader(BackupManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		Looper.prepare();
		manager.items = manager.loadItems();
		manager.handler.post(new BackupLoadedTask(this));
	}
}
