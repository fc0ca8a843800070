/*
 * Handles a choice from one backup row's options dialog: restore, delete, edit or open the backup
 * file. The index follows the order of the options array built in BackupManager.showBackupOptions,
 * so 0 is restore, 1 is delete, 2 is edit and 3 is open; reordering that array changes which
 * action runs.
 */
package com.valdaza.build.prop.editor.backup;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.valdaza.build.prop.editor.BuildProperties;
import com.valdaza.build.prop.editor.list.BuildPropView;
import com.valdaza.file.manager.texteditor.TextEditor;

import java.io.File;
import java.util.HashMap;

class BackupActionListener implements DialogInterface.OnClickListener {

	private final HashMap backup;

	final BackupManager manager;

	BackupActionListener(BackupManager manager, HashMap backup) {
		this.manager = manager;
		this.backup = backup;
	}

	@Override
	public void onClick(DialogInterface dialog, int choice) {
		dialog.dismiss();

		if (choice == 0) {
			// restore backup
			manager.restoreBackup(backup);
		} else if (choice == 1) {
			// delete backup
			String backupPath = (String) backup.get("backup_path");
			new File(backupPath).delete();
			// The row is removed by matching this same map instance in the adapter's shared list,
			// and notifyDataSetChanged then redraws the list.
			manager.adapter.getItems().remove(backup);
			manager.adapter.notifyDataSetChanged();
		} else if (choice == 2) {
			// edit backup file
			String backupPath = (String) backup.get("backup_path");
			Intent intent = new Intent(manager.context, TextEditor.class);
			Uri uri = Uri.parse("file://" + backupPath);
			intent.setData(uri);
			manager.context.startActivity(intent);
		} else if (choice == 3) {
			// open backup
			BuildPropView pm = BuildProperties.getPropsManager();
			// The backup is opened only when a props manager exists, and
			// BuildProperties.refreshInstance runs before the file is loaded into it.
			if (pm != null) {
				BuildProperties.refreshInstance();
				pm.loadFromFile((String) backup.get("backup_path"));
			}
		}
	}
}
