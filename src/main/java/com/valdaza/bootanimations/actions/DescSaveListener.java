/*
 * Handles OK in the desc.txt editor dialog: it parses width, height and fps into the editor and
 * then saves. If the zip helper is not yet in the app files dir, it downloads the helper first.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.valdaza.bootanimations.helpers.ZipDownloader;

import java.io.File;

class DescSaveListener implements DialogInterface.OnClickListener {
	private final EditText etWidth;
	private final EditText etHeight;
	private final EditText etFps;
	final DescTxtEditor editor;

	DescSaveListener(DescTxtEditor editor, EditText etWidth, EditText etHeight, EditText etFps) {
		this.editor = editor;
		this.etWidth = etWidth;
		this.etHeight = etHeight;
		this.etFps = etFps;
	}
	
	public void onClick(DialogInterface d, int id) {
		// All three values are parsed before dismissing. One bad value, such as an empty fps
		// field, returns with a toast before dismiss and save, but any fields parsed before it
		// stay stored in the editor.
		try {
			editor.width =
					Integer.parseInt(etWidth.getText().toString());
			editor.height =
					Integer.parseInt(etHeight.getText().toString());
			editor.fps =
					Integer.parseInt(etFps.getText().toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			Toast.makeText(editor.context, "Please enter valid numbers for width, height and fps",
					Toast.LENGTH_SHORT).show();
			return;
		}
		d.dismiss();
		File zip = new File(editor.context.getFilesDir(), "zip");
		// The helper is fetched only when absent, and later saves reuse the copy in getFilesDir().
		if (!zip.exists()) {
			ZipDownloader downloader =
					new ZipDownloader(editor.context, editor.theme);
			downloader.setListener(new DescDownloadCallback(this));
			downloader.download("zip",
					"https://downloads.example/assets/zip",
					zip.getAbsolutePath());
		} else {
			editor.save();
		}
	}
}
