/*
 * Archive loader callback: when a file is selected, it closes the wait dialog from showFileInfo
 * and opens the selected item in an ArchiveBrowser.
 */
package com.valdaza.apps.rom.manager.backups;

import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.file.manager.actions.dialogs.ArchiveBrowser;
import com.valdaza.file.manager.archive2.ArchiveCallback;
import com.valdaza.file.manager.archive2.FileItem;

final class ShowFileInfoCallback implements ArchiveCallback {

	final BackupListView owner;
	private final ConfigurableDialog progressDialog;

	ShowFileInfoCallback (BackupListView view, ConfigurableDialog dialog) {
		this.owner = view;
		this.progressDialog = dialog;
	}

	@Override
	public final void onFileSelected (FileItem file) {
		// The dialog is dismissed before the browser opens, so the two do not overlap.
		progressDialog.dismiss();
		new ArchiveBrowser(owner.context).open(file);
	}

}
