/*
 * Confirmation callback that, on confirm, starts a RecoveryRestore set up with the backup's name
 * and its system, data, cache and boot flags. Cancel does nothing.
 */
package com.valdaza.apps.rom.installer.content;

import com.valdaza.apps.rom.installer.mirror.InstallCallback;
import com.valdaza.apps.rom.installer.recovery.RecoveryRestore;

class RomFlashTask implements InstallCallback {
	private final boolean system;
	private final boolean data;
	private final boolean cache;
	private final boolean boot;
	private final BackupList.RomBackup backup;
	final BackupList backupList;

	RomFlashTask(BackupList list, BackupList.RomBackup backup, boolean system,
			boolean data, boolean cache, boolean boot) {
		this.backupList = list;
		this.backup = backup;
		this.system = system;
		this.data = data;
		this.cache = cache;
		this.boot = boot;
	}

	@Override
	public void onConfirm() {
		// The arguments follow the backup name in the order system, data, cache, a fixed false,
		// boot, and a second fixed false.
		new RecoveryRestore(this.backupList.context).configure(backup.getName(), this.system,
				this.data, this.cache, false, this.boot, false).start();
	}

	@Override
	public void onCancel() {
	}
}
