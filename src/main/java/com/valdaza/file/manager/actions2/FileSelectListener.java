/*
 * Callback for the ArchiveTask started by compressSelection. On success it adds the reported
 * file's absolute path to the browser's list.
 */
package com.valdaza.file.manager.actions2;

import com.valdaza.file.manager.archive.ArchiveCallback;

import java.io.File;

class FileSelectListener implements ArchiveCallback {
	
	FileSelectListener(BrowserMenus outer) {
		this.outer = outer;
	}
	
	private final BrowserMenus outer;
	
	@Override
	public void onFileChosen(boolean success, File file) {
		if (success)
			outer.browser.addFileToList(file.getAbsolutePath());
	}
}
