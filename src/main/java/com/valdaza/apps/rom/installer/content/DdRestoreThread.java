/*
 * Writes a partition image back onto the device on a background thread. It finds the named
 * partition, follows a symlink to its target, remounts that path read-write and runs dd through
 * su. The result is posted to the main handler as a RestoreResultRunnable, which closes the
 * progress dialog and reports the outcome.
 */
package com.valdaza.apps.rom.installer.content;

import android.os.Looper;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.rom.installer.recovery2.PartitionFinder;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.error.RootException;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.root.shell.CommandResult;
import com.valdaza.apps.root.shell.Shell;

import java.io.File;
import java.io.FileNotFoundException;

final class DdRestoreThread extends Thread {
	private final CustomDialog dialog;
	private final String partitionName;
	final BackupList backupList;
	private final File imageFile;

	DdRestoreThread(BackupList list, String partitionName, File imageFile,
			CustomDialog dialog) {
		this.backupList = list;
		this.partitionName = partitionName;
		this.imageFile = imageFile;
		this.dialog = dialog;
	}

	// Wraps a value in single quotes so the shell takes it literally.
	private static String quote(String value) {
		// Example: a'b becomes 'a'\''b'. The quote is closed, an escaped quote is emitted, and the
		// quote is reopened. String.valueOf turns a null value into the text null.
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

	@Override
	public void run() {
		Looper.prepare();
		boolean success = false;
		FileInfo info = null;
		try {
			info = PartitionFinder.findPartitionInfo(this.backupList.getContext(),
					this.partitionName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (RootException e) {
			e.printStackTrace();
		}

		// If no partition is found, success stays false and the failure is posted after a 200 ms
		// pause.
		if (info == null) {
			new CommandResult();

			try {
				Thread.sleep(200L);
			} catch (Exception ignored) {
			}
		} else {
			String path;
			if (info.isSymlink) {
				path = info.linkTarget;
			} else {
				path = info.path;
			}
			Remounter.remount(path, "rw"); 

			String command = String.format("dd if=%s of=%s", new Object[]{
					quote(this.imageFile.getAbsolutePath()), quote(path)});
			Shell login = new Shell("su"); 
			// success is true only when the su shell reports that the dd command succeeded.
			success = login.exec(new String[]{command}).isSuccess();
		}

		BackupList.mainHandler.post(new RestoreResultRunnable(this, this.dialog, success));
	}
}
