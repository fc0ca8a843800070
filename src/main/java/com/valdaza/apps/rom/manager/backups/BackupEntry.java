/*
 * Mutable holder for one backup: the file on disk, the icon shown in its row, and which recovery
 * type made it.
 */
package com.valdaza.apps.rom.manager.backups;

import android.graphics.drawable.Drawable;

import java.io.File;

public final class BackupEntry {

	public File file;
	public Drawable icon;
	public RecoveryType type;

	public BackupEntry () {}

	public BackupEntry (File file, Drawable icon, RecoveryType type) {
		this.file = file;
		this.icon = icon;
		this.type = type;
	}

}
