/*
 * Opens a file in another app once it has been extracted from the archive by the open button.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import java.io.File;

class NandroidExtractCallback implements ExtractCallback {

	final NandroidOpenListener parent;
	
	NandroidExtractCallback(NandroidOpenListener parent) {
		this.parent = parent;
	}
	
	/**
	 * Nothing is done for each extracted file; only the end of the extraction matters here.
	 */
	@Override
	public void onFileAction(File outputFile, String infoTar) {

	}

	@Override
	public void onExtractFinished(boolean success, File archive, File file, String infoName) {
		// If extraction fails, the file is missing, or no activity handles the intent, nothing is
		// shown.
		if (success && file.exists()) {
			try {
				Intent open = NandroidFilePicker.createOpenIntent(parent.picker.context, file);
				parent.picker.startActivity(open);
			} catch (ActivityNotFoundException e) {

			}
		}
	}
	
}
