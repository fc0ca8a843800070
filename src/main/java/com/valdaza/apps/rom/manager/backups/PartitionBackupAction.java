/*
 * Restores a backup by building an extended recovery command with a header, a restore of the
 * backup's sdcard path, and one keyword per partition, then executing it.
 */
package com.valdaza.apps.rom.manager.backups;

import com.valdaza.apps.rom.manager.core.RomUtils;
import com.valdaza.apps.rom.manager.install.Action;
import com.valdaza.apps.rom.manager.recovery.ExtendedCommandBuilder;

final class PartitionBackupAction implements Action {

	final BackupManagerView owner;
	private final BackupEntry backup;
	private final boolean withBoot, withSystem, withData, withCache, withSdExt;

	PartitionBackupAction (BackupManagerView manager, BackupEntry backup, boolean boot, boolean system, boolean data, boolean cache, boolean sd) {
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
		// The backup's path is converted with RomUtils.toSdcardPath before it goes into the
		// command.
		String sdPath = RomUtils.toSdcardPath(backup.file.getPath());
		// Each flag becomes its partition name or that name with a "no" prefix. For example, boot
		// true and system false give "boot" and "nosystem", and sd false gives "nosd-ext".
		String b = withBoot ? "boot" : "noboot";
		String s = withSystem ? "system" : "nosystem";
		String d = withData ? "data" : "nodata";
		String c = withCache ? "cache" : "nocache";
		String e = withSdExt ? "sd-ext" : "nosd-ext";
		new ExtendedCommandBuilder(owner.context).printHeader().restoreRom(sdPath, b, s, d, c, e).execute();
	}

}
