/*
 * Carries a finished listing from the background loader to the main thread. There, run hands the
 * files, the path and the selection flag to the picker's onListingLoaded.
 */
package com.valdaza.apps.rom.installer.nandroid;

import com.valdaza.apps.root.file.FileInfo;

import java.util.List;

class NandroidListUpdater implements Runnable {

	final NandroidDirectoryLoader loader;
	
	private final List<FileInfo> files;
	private final String path;
	private final boolean keepSelection;
	
	NandroidListUpdater(NandroidDirectoryLoader loder, List<FileInfo> files,
			String path, boolean keepSelection) {
		loader = loder;
		this.files = files;
		this.path = path;
		this.keepSelection = keepSelection;
	}
	
	@Override
	public void run() {
		loader.picker.onListingLoaded(files, path, keepSelection);
	}
	
}
