/*
 * Extraction callback for opening a backup file: once extraction succeeds and the output exists,
 * it launches a view intent typed by the file's extension; per-entry progress is ignored.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.valdaza.apps.util.files.FileUtils;

import java.io.File;

class FileOpenCallback implements ExtractCallback {
	final OpenFileClickListener parent;

	FileOpenCallback(OpenFileClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onFileAction(File source, String entryName) {}

	@Override
	public void onExtractFinished(boolean success, File source, File output, String errMessage) {
		if (success && output.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// An unknown extension gives a null MIME type, which is passed on unchanged.
			String ext = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
					FileUtils.getExtension(output.getName()));
			intent.setDataAndType(Uri.fromFile(output), ext);
			try {
				parent.owner.startActivity(intent);
			} catch (ActivityNotFoundException e) {}
		}
	}
}
