/*
 * Finishes a file load for BackupListView: it hides the status, redraws the rows, and shows the
 * no-files message when the list is empty.
 */
package com.valdaza.apps.rom.manager.backups;

import com.valdaza.apps.StringIds;

final class RefreshBackupsRunnable implements Runnable {

	final BackupListView owner;

	RefreshBackupsRunnable (BackupListView view) {
		this.owner = view;
	}

	@Override
	public final void run () {
		owner.hideStatus();
		owner.adapter.notifyDataSetChanged();
		owner.showMessageRes(owner.files.isEmpty(), StringIds.no_files_found);
	}

}
