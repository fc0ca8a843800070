/*
 * Deletes a backup after the user confirms it. On success the backup leaves the shared list and
 * the list's adapter is refreshed. A plain file delete is tried first. If that fails, a read-only
 * mount holding the file is remounted read-write, a root rm is run, and the same rm is retried
 * through busybox if it failed; then the mount option is put back. A failure notice appears only
 * when the last attempt also failed.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.DialogInterface;
import android.util.Log;

import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.root.BinaryLocator;
import com.valdaza.apps.root.MountEntry;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.shell.CommandResult;
import com.valdaza.apps.util.io.FileUtils;
import com.notice.widget.Notice;

class BackupDeleteListener implements DialogInterface.OnClickListener {

	final BackupList backupList;
	
	private final BackupList.RomBackup backup;
	
	BackupDeleteListener(BackupList backupList, BackupList.RomBackup backup) {
		this.backupList = backupList;
		this.backup = backup;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		boolean delete = FileUtils.deleteFile(backup.fileInfo.file);
		if (!delete) {
			Log.i(BackupList.tag, "Failed deleting " + backup.fileInfo.name);
			MountEntry mountEntry = Remounter.getMountPoint(backup.fileInfo.file);
			String mountOption = mountEntry.getFirstOption();
			// Read-only is detected from the first mount option alone.
			boolean readOnly = mountEntry.getFirstOption().equals("ro");
			if (readOnly) {
				Remounter.remountEntry(mountEntry, "rw");
			}
			
			// Single quotes keep the shell from interpreting the path
			String deleteCommand = "rm -rf '"
					+ backup.fileInfo.file.getAbsolutePath().replace("'", "'\\''") + "'";
			
			CommandResult cr = RootUtils.runCommand(new String[]{deleteCommand});
			if (!cr.isSuccessful()) {
				// Try again with busybox
				String busyboxPath = BinaryLocator.findBinary(backupList.context, "busybox");
				cr = RootUtils.runCommand(new String[]{busyboxPath + " " + deleteCommand});
			}
			
			// Restores the saved first option, which is "ro" in this branch.
			if (readOnly) {
				Remounter.remountEntry(mountEntry, mountOption);
			}

			// The outcome is taken from the last command run, which is the busybox one when it was
			// tried.
			delete = cr.isSuccessful();
			Log.i(BackupList.tag, "Delete with root: " + delete);
		}
		dialog.dismiss();
		if (delete) {
			backupList.items.remove(backup);
			backupList.adapter.notifyDataSetChanged();
		} else {
			Notice.makeText(backupList.getActivity(), backupList.getStringResource(StringIds.failed), Notice.ALERT).show();
		}
	}
}
