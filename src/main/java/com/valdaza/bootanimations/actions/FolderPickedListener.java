package com.valdaza.bootanimations.actions;

import android.widget.EditText;

import com.valdaza.file.manager.filelist.FileSelectionListener;

import java.io.File;

class FolderPickedListener implements FileSelectionListener {
	private final EditText pathField;
	final PickFolderListener parent;

	FolderPickedListener(PickFolderListener parent, EditText pathField) {
		this.parent = parent;
		this.pathField = pathField;
	}
	public void onFileSelected(File file) {
		pathField.setText(file.getAbsolutePath() + "/");
	}
}
