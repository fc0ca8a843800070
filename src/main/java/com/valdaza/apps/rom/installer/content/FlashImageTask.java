/*
 * Second step of a restore confirmation. ProgressTask creates it and passes it to
 * RecoveryManager.showRebootConfirm. On confirm it builds a recovery script with a single restore
 * of the backup at its normalized sdcard path, using the five partition flags, and executes it.
 * Cancel does nothing.
 */
package com.valdaza.apps.rom.installer.content;

import com.valdaza.apps.rom.installer.mirror.InstallCallback;
import com.valdaza.apps.rom.installer.recovery.RecoveryScriptBuilder;
import com.valdaza.apps.rom.installer.recovery2.RomUtils;

class FlashImageTask implements InstallCallback {
	private final boolean system;
	private final boolean data;
	private final boolean cache;
	private final boolean boot;
	final ProgressTask parent;
	private final boolean recovery;
	private final BackupList.RomBackup backup;

	FlashImageTask(ProgressTask parent, BackupList.RomBackup backup, boolean system,
			boolean data, boolean cache, boolean boot, boolean recovery) {
		this.parent = parent;
		this.backup = backup;
		this.system = system;
		this.data = data;
		this.cache = cache;
		this.boot = boot;
		this.recovery = recovery;
	}

	@Override
	public void onConfirm() {
		String rommgrBackupFile = RomUtils.normalizeSdcardPath(this.backup.file.path);
		
		// The context is reached through the owning ProgressTask's BackupList.
		new RecoveryScriptBuilder(this.parent.backupList.context).reset()
				.addRestore(rommgrBackupFile, this.system, this.data, this.cache,
						this.boot, this.recovery).execute();
	}

	@Override
	public void onCancel() {
	}
}
