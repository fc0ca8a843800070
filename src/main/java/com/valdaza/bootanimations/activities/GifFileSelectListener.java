/*
 * Handles a file picked in the browser dialog. A GIF image closes the dialog and opens
 * GifToBootActivity with the file's URI typed as image/gif. Anything else shows a toast and leaves
 * the dialog open.
 */
package com.valdaza.bootanimations.activities;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.valdaza.file.manager.archive2.FileItem;
import com.valdaza.file.manager.archive2.OnFileSelectedListener;
import com.valdaza.file.manager.util.FileCategory;

/**
 * Callback used to import a GIF picked in the file browser dialog.
 */
final class GifFileSelectListener implements OnFileSelectedListener {
	final BootAnimationActivity owner;

	GifFileSelectListener(BootAnimationActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onFileSelected(FileItem item) {
		// Both checks must pass, and the MIME comparison ignores case, so "gif" and "GIF" both
		// match. A file outside the image category fails before its MIME type is read.
		if (item.getCategory() == FileCategory.IMAGE
				&& item.getMimeType().equalsIgnoreCase("GIF")) {
			if (owner.dialog != null)
				owner.dialog.dismiss();
			final Intent intent = new Intent(owner, GifToBootActivity.class);
			intent.setDataAndType(Uri.fromFile(item.getFile()), "image/gif");
			owner.startActivity(intent);
		} else {
			// String.valueOf turns a null name into the text "null" rather than failing.
			final String message = new StringBuilder(String.valueOf(item.getName()))
					.append(" is not a GIF").toString();
			Toast.makeText(owner.getApplicationContext(), message,
					Toast.LENGTH_LONG).show();
		}
	}
}
