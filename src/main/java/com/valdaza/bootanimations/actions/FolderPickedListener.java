/*
 * Receives the folder chosen in a file dialog and writes its absolute path, with a trailing slash,
 * into the given text field. Each constructor fills either parent or owner, and onFileSelected
 * uses neither.
 */
package com.valdaza.bootanimations.actions;

import android.widget.EditText;

import com.valdaza.file.manager.filelist.FileSelectionListener;

import java.io.File;

class FolderPickedListener implements FileSelectionListener {
	private final EditText pathField;
	final PickFolderListener parent;
	final FolderPickClickListener owner;

	FolderPickedListener(PickFolderListener parent, EditText pathField) {
		this.parent = parent;
		this.owner = null;
		this.pathField = pathField;
	}

	FolderPickedListener(FolderPickClickListener owner, EditText dirField) {
		this.parent = null;
		this.owner = owner;
		this.pathField = dirField;
	}

	public void onFileSelected(File file) {
		pathField.setText(file.getAbsolutePath() + "/");
	}
}
