/*
 * Restores a backup through BackupManagerView.restoreBackup, passing the fixed recovery name
 * "cwr_unofficial" and the five partition flags captured when the action was built.
 */
package com.valdaza.apps.rom.manager.backups;

import com.valdaza.apps.rom.manager.install.Action;

final class CwrUnofficialAction implements Action {

	final BackupManagerView owner;
	private final BackupEntry backup;
	private final boolean withBoot, withSystem, withData, withCache, withSdExt;

	CwrUnofficialAction (BackupManagerView manager, BackupEntry backup, boolean boot, boolean system, boolean data, boolean cache, boolean sd) {
		this.owner = manager;
		this.backup = backup;
		this.withBoot = boot;
		this.withSystem = system;
		this.withData = data;
		this.withCache = cache;
		this.withSdExt = sd;
	}

	@Override
	public final void run () {
		// Flags are passed in the order boot, system, data, cache, sd-ext.
		owner.restoreBackup("cwr_unofficial", backup, withBoot, withSystem, withData, withCache, withSdExt);
	}

}
