/*
 * Background loader for a ROM search. It resets the browser to the root folder, sets the root if
 * none is set yet, runs the search, and posts the results to the main thread for display.
 */
package com.valdaza.apps.gooim;

import android.os.Looper;

import com.gallenor.browse.GooBrowser;
import com.gallenor.model.GooFile;

import java.io.File;
import java.util.List;

class RootLoadThread extends Thread {
	final FileBrowser owner;
	private final String path;

	RootLoadThread(FileBrowser browser, String path) {
		owner = browser;
		this.path = path;
	}

	public void run() {
		Looper.prepare();
		// A search always counts as the root listing, whatever was shown before.
		owner.currentDirectory = new File("/");
		if (owner.rootDirectory == null) {
			owner.rootDirectory = owner.currentDirectory;
		}
		// Here path holds the search text, not a folder path.
		List<GooFile> result = GooBrowser.searchRoms(path);
		FileBrowser.mainHandler.post(
				new RootResultPoster(this, result));
	}
}
