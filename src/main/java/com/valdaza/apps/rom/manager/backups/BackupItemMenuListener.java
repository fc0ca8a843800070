/*
 * Carries out a choice from one file's popup menu. The chosen item id is matched against the
 * string resource ids that BackupListView uses as both titles and ids.
 */
package com.valdaza.apps.rom.manager.backups;

import com.valdaza.apps.StringIds;
import com.valdaza.file.manager.actions.FileOptionsDialog;
import com.valdaza.menu.OnMenuItemSelectedListener;

import java.io.File;

final class BackupItemMenuListener implements OnMenuItemSelectedListener {

	final BackupListView owner;
	private final File file;

	BackupItemMenuListener (BackupListView view, File file) {
		this.owner = view;
		this.file = file;
	}

	@Override
	public final void onMenuItemSelected (int index, int which) {
		if (which == StringIds.open) {
			owner.openFile(file);
		} else if (which == StringIds.delete) {
			owner.deleteFiles(new File[] { file });
		} else if (which == StringIds.add_to_queue) {
			// Queueing goes through a static method, so it does not touch the owning view.
			BackupListView.registerFile(file);
		} else if (which == StringIds.file_info) {
			owner.showFileInfo(file);
		} else if (which == StringIds.more_options) {
			// The extra options dialog is built from the owner's context and shown at once.
			FileOptionsDialog task = new FileOptionsDialog(owner.context, file);
			task.show();
		}
	}

}
