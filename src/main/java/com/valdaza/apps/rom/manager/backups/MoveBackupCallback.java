/*
 * After a move, a success updates the entry so its row shows the new file; a failed move leaves
 * everything as it was.
 */
package com.valdaza.apps.rom.manager.backups;

import com.valdaza.file.manager.actions.MoveResult;
import com.valdaza.file.manager.actions.OnMoveListener;

import java.io.File;

final class MoveBackupCallback implements OnMoveListener {
	final BackupOptionsClickListener parent;
	private final BackupEntry backup;

	MoveBackupCallback (BackupOptionsClickListener options, BackupEntry backup) {
		this.parent = options;
		this.backup = backup;
	}

	@Override
	public final void onMoveResult (MoveResult results, boolean success, File origin, File newFile) {
		if (success) {
			// The entry is changed in place, so the same object stays in the adapter's list.
			backup.file = newFile;
			parent.owner.adapter.notifyDataSetChanged();
		}
	}

}
