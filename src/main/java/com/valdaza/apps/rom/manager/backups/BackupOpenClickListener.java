/*
 * Handles a pick from a list of names for one backup. It looks up the matching backup directory
 * and opens it in BackupExplorerActivity, or shows a not-found toast when the lookup returns null.
 * The dialog is dismissed on both paths.
 */
package com.valdaza.apps.rom.manager.backups;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.widget.Toast;

import com.valdaza.apps.StringIds;
import com.valdaza.apps.rom.manager.activities.BackupExplorerActivity;

import java.io.File;
import java.util.List;

final class BackupOpenClickListener implements OnClickListener {
	final BackupManagerView owner;
	private final List choices;
	private final BackupEntry backup;

	BackupOpenClickListener (BackupManagerView manager, List choices, BackupEntry backup) {
		this.owner = manager;
		this.choices = choices;
		this.backup = backup;
	}

	@Override
	public final void onClick (DialogInterface dialog, int which) {
		// which indexes choices, whose elements are read as Strings.
		File dir = BackupManagerView.findBackupDir(owner.getContext(), (String) choices.get(which), backup.file);
		if (dir == null) {
			Toast.makeText(owner.getApplicationContext(), StringIds.backup_not_found, Toast.LENGTH_LONG).show();
			dialog.dismiss();
		} else {
			Intent intent = new Intent(owner.context, BackupExplorerActivity.class);
			// The directory's absolute path and the backup file's name travel to the explorer as
			// the "tar_file" and "backup_name" extras.
			intent.putExtra("tar_file", dir.getAbsolutePath());
			intent.putExtra("backup_name", backup.file.getName());
			owner.context.startActivity(intent);
			dialog.dismiss();
		}
	}
}
