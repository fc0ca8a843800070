/*
 * Fills the install dialog's directory and file-name fields from the preset path at the selected
 * spinner position. The first selection event is the exception: it only sets the owner's flag, so
 * the saved location that show() wrote is kept.
 */
package com.valdaza.bootanimations.actions;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import java.io.File;

class LocationSelectedListener implements AdapterView.OnItemSelectedListener
{
	final InstallLocationDialog owner;
	private final String[] values;
	private final EditText dirField;
	private final EditText nameField;
	
	LocationSelectedListener(InstallLocationDialog owner, String[] values, EditText dirField, EditText nameField)
	{
		this.owner = owner;
		this.values = values;
		this.dirField = dirField;
		this.nameField = nameField;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		if (owner.suppressFirstSelect)
		{
			// For example, the preset /system/media/bootanimation.zip fills the fields with
			// /system/media/ and bootanimation.zip.
			File file = new File(values[position]);
			dirField.setText(file.getParent() + "/");
			nameField.setText(file.getName());
		}
		else
		{
			owner.suppressFirstSelect = true;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{}
}
