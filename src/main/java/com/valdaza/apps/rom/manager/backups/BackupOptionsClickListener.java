/*
 * Maps the index of a chosen option to one action on a single backup: full restore, app restore,
 * app data restore, delete or move.
 */
package com.valdaza.apps.rom.manager.backups;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.valdaza.apps.app.manager.loader.ApkUtils;
import com.valdaza.apps.rom.manager.core.Preferences;
import com.valdaza.file.manager.actions.FileMover;

final class BackupOptionsClickListener implements OnClickListener {

	final BackupManagerView owner;
	private final BackupEntry backup;

	BackupOptionsClickListener (BackupManagerView manager, BackupEntry backup) {
		this.owner = manager;
		this.backup = backup;
	}

	@Override
	public final void onClick (DialogInterface dialog, int which) {
		// The dialog closes before any action runs, including for an index outside 0 to 4, which
		// does nothing else.
		dialog.dismiss();
		switch (which) {
			case 0: {
				String recovery = new Preferences(owner.context).getRecovery();
				// Full restore: all five partition flags are true, and the recovery comes from
				// preferences.
				owner.restoreBackup(recovery, backup, true, true, true, true, true);
				break;
			}
			case 1: {
				// Without the permission, the code only requests it, and the user has to choose
				// the option again.
				if (!ApkUtils.hasPermission(owner.context)) {
					ApkUtils.requestPermission(owner.context);
				} else owner.restoreApp(backup);
				break;
			}
			case 2: {
				if (!ApkUtils.hasPermission(owner.context)) {
					ApkUtils.requestPermission(owner.context);
				} else owner.restoreAppData(backup);
				break;
			}
			case 3: {
				owner.deleteBackup(backup);
				break;
			}
			case 4: {
				FileMover mover = new FileMover(owner.context);
				// On success, MoveBackupCallback points this same entry at the moved file.
				mover.move(backup.file, new MoveBackupCallback(this, backup));
				break;
			}
		}
	}

}
