/*
 * Handles the dialog's extract button by closing the dialog. The picker's shared extractor then
 * asks where to put the chosen entry, which is named by its path inside the archive.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.content.DialogInterface;

import com.valdaza.apps.root.file.FileInfo;

class NandroidExtractListener implements DialogInterface.OnClickListener {

	final NandroidFilePicker picker;
	
	private final FileInfo info;
	
	NandroidExtractListener(NandroidFilePicker picker, FileInfo info) {
		this.picker = picker;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		picker.extractor.showPickLocationDialog(picker.location, info.path);
	}
	
}
