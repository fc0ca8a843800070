/*
 * Confirms a restore: it dismisses the dialog, then restores the backup with the recovery set in
 * preferences and the chosen partition flags.
 */
package com.valdaza.apps.rom.manager.backups;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.valdaza.apps.rom.manager.core.Preferences;

final class RestoreClickListener implements OnClickListener {

	final BackupManagerView owner;
	private final BackupEntry backup;
	private final boolean[] options;

	RestoreClickListener (BackupManagerView manager, BackupEntry backup, boolean[] options) {
		this.owner = manager;
		this.backup = backup;
		this.options = options;
	}

	@Override
	public final void onClick (DialogInterface dialog, int which) {
		dialog.dismiss();
		String recovery = new Preferences(owner.context).getRecovery();
		// options needs at least five elements, or an ArrayIndexOutOfBoundsException is thrown.
		// They are read as boot, system, data, cache, sd-ext, the same order CwrUnofficialAction
		// passes to restoreBackup.
		owner.restoreBackup(recovery, backup, options[0], options[1], options[2], options[3], options[4]);
	}

}
