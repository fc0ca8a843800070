/*
 * Finishes a backup load for BackupManagerView: it hides the status, redraws the rows, and shows
 * the no-backups message when entries is empty.
 */
package com.valdaza.apps.rom.manager.backups;

import com.valdaza.apps.StringIds;

final class RefreshRomsRunnable implements Runnable {

	final BackupManagerView owner;

	RefreshRomsRunnable (BackupManagerView manager) {
		this.owner = manager;
	}

	@Override
	public final void run () {
		owner.hideStatus();
		owner.adapter.notifyDataSetChanged();
		owner.showMessageRes(owner.entries.isEmpty(), StringIds.no_backups_found);
	}

}
