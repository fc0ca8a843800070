/*
 * First confirmation step of a restore. On confirm it asks the RecoveryManager to show a reboot
 * confirmation and passes a FlashImageTask with the same backup and five flags. The recovery
 * script is built only after that second confirmation. Cancel does nothing.
 */
package com.valdaza.apps.rom.installer.content;

import com.valdaza.apps.rom.installer.mirror.InstallCallback;
import com.valdaza.apps.rom.installer.mirror.RecoveryManager;

class ProgressTask implements InstallCallback {
	private final RecoveryManager task;
	private final BackupList.RomBackup backup;
	final BackupList backupList;
	private final boolean system;
	private final boolean data;
	private final boolean cache;
	private final boolean boot;
	private final boolean recovery;

	ProgressTask(BackupList list, RecoveryManager task, BackupList.RomBackup backup,
			boolean system, boolean data, boolean cache, boolean boot,
			boolean recovery) {
		this.backupList = list;
		this.task = task;
		this.backup = backup;
		this.system = system;
		this.data = data;
		this.cache = cache;
		this.boot = boot;
		this.recovery = recovery;
	}

	@Override
	public void onConfirm() {
		this.task.showRebootConfirm(new FlashImageTask(this, backup,
				this.system, this.data, this.cache, this.boot, this.recovery));
	}

	@Override
	public void onCancel() {
	}
}
