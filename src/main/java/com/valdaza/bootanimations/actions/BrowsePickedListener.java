/*
 * Takes the file picker's choice and writes its absolute path, with a trailing slash, into the
 * directory field.
 */
package com.valdaza.bootanimations.actions;

import android.widget.EditText;

import com.valdaza.file.manager.filelist.FileSelectionListener;

import java.io.File;

class BrowsePickedListener implements FileSelectionListener
{
	final BrowseClickListener owner;
	private final EditText dirField;
	
	BrowsePickedListener(BrowseClickListener owner, EditText dirField)
	{
		this.owner = owner;
		this.dirField = dirField;
	}

	@Override
	public void onFileSelected(File file)
	{
		// The slash keeps the field in the directory form that InstallLocationDialog.show writes;
		// for example /system/media becomes /system/media/.
		dirField.setText(file.getAbsolutePath() + "/");
	}
	
}
