/*
 * Handles the open button. It extracts the chosen entry from the archive, with progress, to a file
 * of the same name in external storage, and the callback then opens that file.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.content.DialogInterface;

import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.file.FileInfo;

import java.io.File;

class NandroidOpenListener implements DialogInterface.OnClickListener {

	final NandroidFilePicker picker;
	
	private final FileInfo info;
	
	NandroidOpenListener(NandroidFilePicker picker, FileInfo info) {
		this.picker = picker;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A new extractor is made for each click so this callback is attached only to this
		// extraction and not to the picker's shared extractor.
		TarExtractor extractor = new TarExtractor(picker.context).setListener(new NandroidExtractCallback(this));
		String tar = info.path;
		File output = new File(RootUtils.getExternalStorage(), info.name);
		extractor.extractWithProgress(picker.location, output, tar);
		dialog.dismiss();
	}
	
}
