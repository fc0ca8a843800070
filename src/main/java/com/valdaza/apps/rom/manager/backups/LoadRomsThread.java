package com.valdaza.apps.rom.manager.backups;

import android.os.Looper;

import java.util.Collection;

final class LoadRomsThread extends Thread {

	final BackupManagerView owner;

	LoadRomsThread (BackupManagerView manager) {
		this.owner = manager;
	}

	@Override
	public final void run () {
		// Looper.prepare throws if called twice on one thread, which cannot happen here because
		// every load starts a new thread.
		Looper.prepare();
		// The backups are listed here, but entries, the adapter's list, is refilled on the UI
		// thread, so it never changes under the list view.
		final Collection backups = BackupManagerView.listAllBackups(owner.context);
		BackupManagerView.handler.post(new Runnable() {
			@Override
			public void run() {
				owner.entries.clear();
				owner.entries.addAll(backups);
			}
		});
		// The UI refresh is posted through the shared handler after the refill, so it runs after it.
		BackupManagerView.handler.post(owner.refreshTask);
	}

}
