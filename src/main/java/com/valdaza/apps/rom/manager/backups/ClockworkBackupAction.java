/*
 * Restores a backup by building an open recovery script with a single restore command for the
 * backup and four partition flags, then executing that script.
 */
package com.valdaza.apps.rom.manager.backups;

import com.valdaza.apps.rom.manager.install.Action;
import com.valdaza.apps.rom.manager.recovery.OpenRecoveryScriptBuilder;

final class ClockworkBackupAction implements Action {
	final BackupManagerView owner;

	private final BackupEntry backup;
	private final boolean withBoot, withSystem, withData, withCache;

	ClockworkBackupAction (BackupManagerView manager, BackupEntry backup, boolean boot, boolean system, boolean data, boolean cache) {
		this.owner = manager;
		this.backup = backup;
		this.withBoot = boot;
		this.withSystem = system;
		this.withData = data;
		this.withCache = cache;
	}

	@Override
	public final void run () {
		// Only the backup file's name, not its path, goes into the restore command, with flags in
		// the order boot, system, data, cache.
		new OpenRecoveryScriptBuilder(owner.context)
				.addRestore(backup.file.getName(), withBoot, withSystem, withData, withCache)
				.execute();
	}

}
