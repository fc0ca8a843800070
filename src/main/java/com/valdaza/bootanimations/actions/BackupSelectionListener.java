/*
 * On OK in the multi-choice dialog, collects the names whose selected flag is still true and
 * starts a backup of them; with nothing checked it only closes the dialog.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

class BackupSelectionListener implements DialogInterface.OnClickListener {
	final BackupManager owner;

	BackupSelectionListener(BackupManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		List backupList = new ArrayList();
		for (int i = 0; i < owner.selected.length; i++) {
			if (owner.selected[i] == true)
				backupList.add(owner.backupNames[i]);
		}
		if (!backupList.isEmpty())
			owner.runBackup(backupList);
	}
}
