/*
 * Opens a file picker from the converter's activity when the folder button is clicked. It passes
 * the directory field to FolderPickedListener, which receives the chosen folder.
 */
package com.valdaza.bootanimations.actions;

import android.view.View;
import android.widget.EditText;

import com.valdaza.file.manager.filelist.FileDialogs;

class FolderPickClickListener implements View.OnClickListener
{
	final GifToBootAnimation owner;
	private final EditText dirField;
	
	FolderPickClickListener(GifToBootAnimation owner, EditText dirField)
	{
		this.owner = owner;
		this.dirField = dirField;
	}
	
	@Override
	public void onClick(View v)
	{
		FileDialogs fb = new FileDialogs(owner.activity);
		fb.setListener(new FolderPickedListener(this, dirField));
		fb.createDialog(1).show();

	}
	
}
