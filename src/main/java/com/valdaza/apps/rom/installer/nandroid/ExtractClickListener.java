/*
 * Handles the Extract button of the file details dialog: it closes the dialog and asks the owner's
 * extractor to let the user pick where this backup entry goes.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.content.DialogInterface;

import com.valdaza.apps.root.file.FileInfo;

class ExtractClickListener implements DialogInterface.OnClickListener {
	final NandroidRestoreView owner;
	private final FileInfo file;

	ExtractClickListener(NandroidRestoreView owner, FileInfo file) {
		this.owner = owner;
		this.file = file;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.extractor.showPickLocationDialog(owner.backupDir, file.path);
	}
}
