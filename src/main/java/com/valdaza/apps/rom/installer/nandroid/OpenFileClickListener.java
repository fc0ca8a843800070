/*
 * Handles the details dialog's Open button. It extracts the entry from the backup, with progress,
 * to a file of the same name at the top of external storage; FileOpenCallback then opens it in a
 * viewer app.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.content.DialogInterface;

import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.file.FileInfo;

import java.io.File;

class OpenFileClickListener implements DialogInterface.OnClickListener {
	final NandroidRestoreView owner;
	private final FileInfo file;

	OpenFileClickListener(NandroidRestoreView owner, FileInfo file) {
		this.owner = owner;
		this.file = file;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new TarExtractor(owner.context)
				.setListener(new FileOpenCallback(this))
				.extractWithProgress(owner.backupDir,
						new File(RootUtils.getExternalStorage(), file.name), file.path);
		dialog.dismiss();
	}
}
