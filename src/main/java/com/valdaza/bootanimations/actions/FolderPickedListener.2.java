package com.valdaza.bootanimations.actions;

import android.widget.EditText;

import com.valdaza.file.manager.filelist.FileSelectionListener;

import java.io.File;

class FolderPickedListener implements FileSelectionListener
{
	final FolderPickClickListener owner;
	private final EditText dirField;
	
	FolderPickedListener(FolderPickClickListener owner, EditText dirField)
	{
		this.owner = owner;
		this.dirField = dirField;
	}
	
	@Override
	public void onFileSelected(File file)
	{
		dirField.setText(file.getAbsolutePath() + "/");
	}
	
}
