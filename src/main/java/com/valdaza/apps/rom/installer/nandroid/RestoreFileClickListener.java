/*
 * Handles the details dialog's Restore button by asking whether this one file's app data should be
 * restored too; the details dialog itself is not dismissed here.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.content.DialogInterface;

import com.valdaza.apps.root.file.FileInfo;

class RestoreFileClickListener implements
		DialogInterface.OnClickListener {
	final NandroidRestoreView owner;
	private final FileInfo file;

	RestoreFileClickListener(NandroidRestoreView nandroidAppManagerTab, FileInfo file) {
		owner = nandroidAppManagerTab;
		this.file = file;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.promptRestoreOptions(file);
	}
}
