/*
 * Opens a file dialog from the gif settings dialog and routes the chosen folder into the location
 * field through FolderPickedListener.
 */
package com.valdaza.bootanimations.actions;

import android.view.View;
import android.widget.EditText;

import com.valdaza.file.manager.filelist.FileDialogs;

class PickFolderListener implements View.OnClickListener {
	private final EditText pathField;
	final GifCreator creator;

	PickFolderListener(GifCreator creator, EditText pathField) {
		this.creator = creator;
		this.pathField = pathField;
	}

	public void onClick(View v) {
		FileDialogs dialogs = new FileDialogs(creator.activity);
		dialogs.setFileSelectionListener(new FolderPickedListener(this, pathField));
		dialogs.createDialog(1).show();
	}
}
