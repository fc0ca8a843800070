/*
 * Handles the "yes" button of the restore-options prompt: it closes the prompt and starts
 * restoring the files together with their app data.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.content.DialogInterface;

import com.valdaza.apps.root.file.FileInfo;

class RestoreWithDataListener implements DialogInterface.OnClickListener {
	final NandroidRestoreView owner;
	private final FileInfo[] files;

	RestoreWithDataListener(NandroidRestoreView owner, FileInfo[] files) {
		this.owner = owner;
		this.files = files;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.startRestore(true, files);
	}
}
