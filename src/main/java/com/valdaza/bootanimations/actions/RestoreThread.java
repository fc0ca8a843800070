/*
 * Restores one backup by copying it over its target path on a worker thread, with the file system
 * remounted read-write around the copy. It then posts message 0 to dismiss the progress dialog
 * and, half a second later, a toast saying whether the copy succeeded.
 */
package com.valdaza.bootanimations.actions;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.Remounter;

import java.io.File;

class RestoreThread extends Thread {
	final RestoreChoiceListener owner;

	RestoreThread(RestoreChoiceListener owner, File source, File target) {
		this.owner = owner;
		targetFile = target;
		sourceFile = source;
	}

	@Override
	public void run() {
		Looper.prepare();
		Log.i("BootAnimBackup", "Restoring " + sourceFile + " to " + targetFile);
		// setup existance of backup dir
		File backupDirFile = new File(BackupManager.backupDir);
		// The backup folder is created here as well, as the backup thread does.
		backupDirFile.mkdirs();
		// remount to rw so we can restore
		Remounter.remountRw();
		// restore and remount back to ro
		boolean restored = RootCommands.copy(sourceFile, targetFile);
		Remounter.remountRo();
		owner.owner.owner.handler.sendEmptyMessage(0);
		owner.owner.owner.showToastDelayed(owner.owner.owner.context.getString(restored
				? ResourceIds.tst_restore_complete : ResourceIds.tst_restore_failed), 500);
	}

	private final File sourceFile;
	private final File targetFile;
}
