/*
 * Handles the "no" button of the restore-options prompt: it closes the prompt and starts restoring
 * the files with data restore off, so only APKs are installed.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.content.DialogInterface;

import com.valdaza.apps.root.file.FileInfo;

class NoDataRestoreListener implements DialogInterface.OnClickListener {
	final NandroidRestoreView owner;

	private final FileInfo[] files;

	NoDataRestoreListener(NandroidRestoreView nandroidAppManagerTab,
			FileInfo[] files) {
		this.owner = nandroidAppManagerTab;
		this.files = files;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.startRestore(false, files);
	}
}
