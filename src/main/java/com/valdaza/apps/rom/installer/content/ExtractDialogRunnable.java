/*
 * Runs on the main thread after LoadBackupThread has found images in a backup. It closes the
 * loading dialog and shows a picker listing the SYSTEM, DATA and CACHE entries found, under the
 * backup's name. Picking a row goes to ExtractItemClickListener, and cancel only closes the
 * picker.
 */
package com.valdaza.apps.rom.installer.content;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.rom.installer.StringIds;

import java.util.List;

class ExtractDialogRunnable implements Runnable {
	private final CustomDialog dialog;
	private final BackupList.RomBackup backup;
	private final List<ListItem> infos;
	final LoadBackupThread thread;

	ExtractDialogRunnable(LoadBackupThread thread, CustomDialog dialog,
			BackupList.RomBackup backup, List infos) {
		this.thread = thread;
		this.dialog = dialog;
		this.backup = backup;
		this.infos = infos;
	}

	@Override
	public void run() {
		this.dialog.dismiss();
		new DialogBuilder(this.thread.backupList.context,
				CustomDialog.themeDialogIcs)
				.setIconFromResource(this.backup.getIconRes())
				.setTitle(StringIds.extract_from_nandroid)
				.setSummary(this.backup.getName())
				.setItems(this.infos, new ExtractItemClickListener(this, this.infos))
				.setNegativeButton(StringIds.db_cancel, new DismissClickListener2(this))
				.show();
	}
}
