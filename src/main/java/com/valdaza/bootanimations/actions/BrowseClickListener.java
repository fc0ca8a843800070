/*
 * Opens a file picker when the browse button is clicked. The picked folder goes back into the
 * install-location dialog's directory field through BrowsePickedListener.
 */
package com.valdaza.bootanimations.actions;

import android.view.View;
import android.widget.EditText;

import com.valdaza.file.manager.filelist.FileDialogs;

class BrowseClickListener implements View.OnClickListener
{
	final InstallLocationDialog owner;
	private final EditText dirField;
	
	BrowseClickListener(InstallLocationDialog owner, EditText dirField)
	{
		this.owner = owner;
		this.dirField = dirField;
	}
	
	@Override
	public void onClick(View v)
	{
		// The picker is built from the owning dialog's context, and a new one is created on every
		// click.
		FileDialogs fb = new FileDialogs(owner.context);
		fb.setListener(new BrowsePickedListener(this, dirField));
		fb.createDialog(1).show();
	}
}
