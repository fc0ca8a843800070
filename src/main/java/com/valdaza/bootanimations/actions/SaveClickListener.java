/*
 * Stores the directory and file name typed into the install-location dialog as one absolute path
 * under the preference key ba_install_location, then closes the dialog.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import java.io.File;

class SaveClickListener implements DialogInterface.OnClickListener
{
	final InstallLocationDialog owner;
	private final EditText dirField;
	private final EditText nameField;
	private final SharedPreferences prefs;
	
	SaveClickListener(InstallLocationDialog owner, EditText dirField, EditText nameField, SharedPreferences prefs)
	{
		this.owner = owner;
		this.dirField = dirField;
		this.nameField = nameField;
		this.prefs = prefs;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String dir = dirField.getText().toString();
		String name = nameField.getText().toString();
		// File joins the two parts with a single separator whether or not the directory ends in
		// one, so /system/media/ plus bootanimation.zip gives /system/media/bootanimation.zip. A
		// relative directory is resolved against the working directory.
		File out = new File(dir, name);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("ba_install_location", out.getAbsolutePath());
		// commit writes synchronously, so the value is stored before the dialog closes.
		editor.commit();
		dialog.dismiss();
	}
	
}
