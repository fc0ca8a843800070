/*
 * Receives the outcome of deleting a backup. Success drops the entry and redraws the list; failure
 * shows a toast.
 */
package com.valdaza.apps.rom.manager.backups;

import android.widget.Toast;

import com.valdaza.apps.StringIds;
import com.valdaza.file.manager.actions.OnDeleteListener;

import java.io.File;

final class DeleteBackupCallback implements OnDeleteListener {

	final BackupManagerView owner;
	private final BackupEntry backup;

	DeleteBackupCallback (BackupManagerView manager, BackupEntry backup) {
		owner = manager;
		this.backup = backup;
	}

	@Override
	public final void onDeleteResult (boolean success, File entry) {
		if (success) {
			// The captured BackupEntry is what gets removed, so the list matches by that object
			// rather than by the reported file.
			owner.entries.remove(backup);
			owner.adapter.notifyDataSetChanged();
		} else Toast.makeText(owner.context, StringIds.delete_failed, Toast.LENGTH_LONG).show();
	}

}
