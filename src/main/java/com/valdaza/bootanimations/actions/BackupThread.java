package com.valdaza.bootanimations.actions;

import android.os.Looper;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.Remounter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Copies each listed path into the backup directory on a background thread, then reports
 * whether every copy succeeded.
 */
class BackupThread extends Thread {
	final BackupManager owner;

	BackupThread(BackupManager owner, List backupList) {
		this.owner = owner;
		this.backupList = backupList;
	}

	@Override
	public void run() {
		// Gives this thread a Looper, so any Handler created while it runs does not throw.
		Looper.prepare();
		File backupDirFile = new File(BackupManager.backupDir);
		// Creates the target directory before any copy writes into it.
		backupDirFile.mkdirs();
		// remount to rw so we can backup
		Remounter.remountRw();
		boolean backedUp = true;
		for (String backupItem : (List<String>) backupList) {
			// setup current time, backup item, and sdcard path for backups
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy-HH-mm-ss");
			Date now = new Date();
			String timestamp = sdf.format(now);
			// The first underscore separates the timestamp from the path, and restoreBackup splits
			// on it. Seconds resolution keeps repeat backups apart.
			String fileName = timestamp + backupItem.replaceAll("/", "_");
			// backup
			backedUp &= RootCommands.copy(new File(backupItem),
					new File(BackupManager.backupDir, fileName));
		}
		// remount back to ro
		Remounter.remountRo();
		// dismiss the progress dialog if it is shown and report the result
		owner.handler.sendEmptyMessage(0);
		owner.showToastDelayed(owner.context.getString(backedUp
				? ResourceIds.tst_backup_complete : ResourceIds.tst_backup_failed), 500);
	}

	private final List backupList;
}
