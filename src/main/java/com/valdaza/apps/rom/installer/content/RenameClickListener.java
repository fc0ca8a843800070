/*
 * Renames a backup image to the name typed in the rename dialog and keeps it in the same folder.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.DialogInterface;

import com.valdaza.apps.dialog.CustomDialog;
import com.widget.banner.Banner;

import java.io.File;

class RenameClickListener implements DialogInterface.OnClickListener {
	private final BackupFileItem entry;
	final BackupMenuClickListener parent;

	RenameClickListener(BackupMenuClickListener parent, BackupFileItem entry) {
		this.parent = parent;
		this.entry = entry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Spaces become underscores and .img is appended when missing, so "old rom" becomes
		// old_rom.img.
		String newName = ((CustomDialog) dialog).getEditText().getText().toString()
				.replaceAll(" ", "_");
		if (!newName.endsWith(".img")) {
			newName = newName + ".img"; 
		}

		File destinationFile = new File(this.entry.file.getParent(), newName);
		// renameTo returns false instead of throwing. Success reloads the list, and failure shows
		// a banner with the old name.
		if (this.entry.file.renameTo(destinationFile)) {
			this.parent.backupList.reload(true);
		} else {
			Banner.makeText(parent.backupList.getActivity(), "FAILED TO RENAME '"
					+ this.entry.name.toUpperCase() + "'", Banner.STYLE_ALERT).show();
		}

		dialog.dismiss();
	}
}
