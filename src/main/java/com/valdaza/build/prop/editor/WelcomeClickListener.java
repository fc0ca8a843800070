/*
 * Dismisses the welcome dialog and stores the flag that WelcomeCheck reads, so the welcome is not
 * shown again. It then prepares the backup directory.
 */
package com.valdaza.build.prop.editor;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.valdaza.build.prop.editor.backup.BackupManager;

import java.io.File;

class WelcomeClickListener implements DialogInterface.OnClickListener {

	private final BuildProperties activity;
	
	WelcomeClickListener(BuildProperties activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		final SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putBoolean("bp_showed_welcome_dialog", true);
		editor.commit();
		
		File backupDir = new File(BackupManager.BACKUP_DIR);
		// list() returns null when the directory is absent or unreadable, so the current file is
		// backed up only when the directory is being created.
		if (backupDir.list() == null) {
			backupDir.mkdirs();
			File currFile = BuildProperties.propsManager.getFile();
			if (currFile != null) {
				BuildProperties.fileManager.backup(currFile);
			}
		}
	}
}
