/*
 * Mirrors each check or uncheck in the backup selection list into the owner's selected array at
 * the same index.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;

class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	final BackupManager owner;

	MultiChoiceListener(BackupManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		owner.selected[which] = isChecked;
	}
}
