/*
 * Renames a backup zip to the owner's selectedTitle, keeping it in the same directory. The rename
 * is tried only for a non-empty title whose target file does not exist yet. On success the item
 * map's title and path are updated, the adapter is refreshed and the dialog closes; otherwise the
 * dialog stays open.
 */
package com.valdaza.apps.icon.changer.themes;

import android.content.DialogInterface;

import java.io.File;
import java.util.HashMap;

class RenameClickListener implements DialogInterface.OnClickListener {

	private final HashMap item;

	final ThemeBackupManager owner;

	RenameClickListener(ThemeBackupManager owner, HashMap item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		File file = new File((String) item.get("file_path"));
		File dir = file.getParentFile();

		// For a file at backups/old.zip and selectedTitle "new", the target is backups/new.zip.
		File newFile = new File(dir, owner.selectedTitle + ".zip");
		if (!owner.selectedTitle.equals("") && !newFile.exists() && file.renameTo(newFile)) {
			item.put("title", owner.selectedTitle);
			item.put("file_path", newFile.getAbsolutePath());
			owner.adapter.notifyDataSetChanged();
			dialog.dismiss();
		}
	}
}
