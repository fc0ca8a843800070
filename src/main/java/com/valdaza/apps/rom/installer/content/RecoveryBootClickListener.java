/*
 * Takes the name typed into the dialog, changes spaces to underscores and makes sure it ends in
 * .img. It then asks BackupList to copy the boot or recovery partition under that name.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.DialogInterface;

import com.valdaza.apps.dialog.CustomDialog;

class RecoveryBootClickListener implements DialogInterface.OnClickListener {
	private final BackupFileItem entry;
	final BackupList backupList;

	RecoveryBootClickListener(BackupList list, BackupFileItem entry) {
		this.backupList = list;
		this.entry = entry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String newName = ((CustomDialog) dialog).getEditText().getText().toString()
				.replaceAll(" ", "_");
		// Example: "my boot" becomes my_boot.img, while "x.img" is kept unchanged.
		if (!newName.endsWith(".img")) {
			newName = newName + ".img"; 
		}

		// A sortOrder of 2 selects recovery, and any other value copies boot.
		String partition = this.entry.sortOrder == 2 ? "recovery" : "boot";
		this.backupList.runCopyTask(partition, newName);
	}
}
