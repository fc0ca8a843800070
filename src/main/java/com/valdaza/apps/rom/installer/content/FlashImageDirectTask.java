/*
 * Confirmation callback that restores through a recovery script. On confirm it converts the backup
 * path with RomUtils.normalizeSdcardPath and adds one restore step with the five partition flags.
 * It then executes the script. Cancel does nothing. It does the same as FlashImageTask, but it
 * takes the BackupList directly instead of going through a ProgressTask.
 */
package com.valdaza.apps.rom.installer.content;

import com.valdaza.apps.rom.installer.mirror.InstallCallback;
import com.valdaza.apps.rom.installer.recovery.RecoveryScriptBuilder;
import com.valdaza.apps.rom.installer.recovery2.RomUtils;

class FlashImageDirectTask implements InstallCallback {
	private final BackupList.RomBackup backup;
	private final boolean system;
	private final boolean data;
	private final boolean cache;
	private final boolean boot;
	private final boolean recovery;
	final BackupList backupList;

	FlashImageDirectTask(BackupList list, BackupList.RomBackup backup, boolean system,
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
	public void onConfirm() {
		String rommgrBackupFile = RomUtils
				.normalizeSdcardPath(this.backup.file.path);
		new RecoveryScriptBuilder(this.backupList.context).reset()
				.addRestore(rommgrBackupFile, this.system, this.data, this.cache,
						this.boot, this.recovery).execute();
	}

	@Override
	public void onCancel() {
	}
}
