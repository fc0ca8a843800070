/*
 * Handles a file picked in the chooser. It dismisses the activity's dialog, logs the chosen full
 * path, and then passes that path to the shared static editor to load.
 */
package com.valdaza.build.prop.editor;

import android.util.Log;

import com.valdaza.file.manager.archive2.FileItem;
import com.valdaza.file.manager.archive2.OnFileSelectedListener;

final class FileSelectedListener implements OnFileSelectedListener {
	FileSelectedListener(BuildProperties activity) {
		this.activity = activity;
	}

	@Override
	public final void onFileSelected(FileItem file) {
		activity.dialog.dismiss();
		Log.i("BuildProperties", "Loading " + file.getFullPath());
		BuildProperties.editor.loadFile(file.getFullPath());
	}

	final BuildProperties activity;
}
