/*
 * Name-dialog callback for a new folder. It adds the created folder's absolute path to the
 * browser's list, reached through NewItemListener.outer.
 */
package com.valdaza.file.manager.actions2;

import com.valdaza.file.manager.actions.NameCallback;

import java.io.File;

class NewFolderListener implements NameCallback {
	
	NewFolderListener(NewItemListener newItemListener) {
		outer=newItemListener;
	}
	
	private final NewItemListener outer;
	
	@Override
	public void onFileCreated(File file) {
		outer.outer.browser.addFileToList(file.getAbsolutePath());
	}
}
