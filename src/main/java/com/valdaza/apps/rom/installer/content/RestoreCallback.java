/*
 * Recovery-pick listener. Once a recovery is chosen, it calls BackupList.restoreBackup with the
 * stored backup and five partition flags. The picked recoveryType string is not among the
 * arguments passed on.
 */
package com.valdaza.apps.rom.installer.content;

import com.valdaza.apps.rom.installer.recovery2.RecoveryPickListener;

class RestoreCallback implements RecoveryPickListener {
	private final boolean system;
	private final boolean data;
	private final boolean cache;
	private final boolean boot;
	private final boolean recovery;
	private final BackupList.RomBackup backup;
	final BackupList backupList;

	RestoreCallback(BackupList list, BackupList.RomBackup backup, boolean system,
			boolean data, boolean cache, boolean boot, boolean recovery) {
		this.backupList = list;
		this.backup = backup;
		this.system = system;
		this.data = data;
		this.cache = cache;
		this.boot = boot;
		this.recovery = recovery;
	}

	@Override
	public void onRecoveryPicked(String recoveryType) {
		this.backupList.restoreBackup(backup, system, data, cache, boot,
				recovery);
	}
}
