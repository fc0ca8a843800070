/*
 * Handles the welcome dialog's button. It records in preferences that the welcome was shown, and
 * on a first run it creates the backup directory and backs up the current file.
 */
package com.valdaza.build.prop.editor;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.io.File;

final class WelcomeDialogClickListener implements
		DialogInterface.OnClickListener {
	WelcomeDialogClickListener(BuildProperties activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		SharedPreferences.Editor edit = activity.prefs.edit();
		edit.putBoolean("bp_showed_welcome_dialog", true);
		// commit writes synchronously, so the flag is stored before the backup work starts.
		edit.commit();
		File backupDir = new File(com.valdaza.build.prop.editor.backups.BackupManager.backupDir);
		// list() returns null when the directory is missing or unreadable, and that is treated as
		// needing an initial backup.
		if (backupDir.list() == null) {
			backupDir.mkdirs();
			File buildProp = BuildProperties.editor.getBuildPropFile();
			if (buildProp != null) {
				BuildProperties.menuFragment.backupFile(buildProp);
			}
		}
	}

	final BuildProperties activity;
}
