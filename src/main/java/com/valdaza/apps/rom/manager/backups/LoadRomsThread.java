package com.valdaza.apps.rom.manager.backups;

import android.os.Looper;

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
		owner.entries.clear();
		owner.entries.addAll(BackupManagerView.listAllBackups(owner.context));
		// The UI refresh is posted through the shared handler after the list is refilled.
		BackupManagerView.handler.post(owner.refreshTask);
	}

}
