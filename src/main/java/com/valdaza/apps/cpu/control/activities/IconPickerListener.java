/*
 * Saves the index of the icon picked in a dialog as the "temp_icon" preference and then closes the
 * dialog.
 */
package com.valdaza.apps.cpu.control.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class IconPickerListener implements DialogInterface.OnClickListener {
	final CpuControlPrefs prefs;
	IconPickerListener(CpuControlPrefs pref) {
		prefs = pref;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor e = CpuControlPrefs.preferences .edit();
		// Stored as text, so picking index 2 saves the string "2".
		e.putString("temp_icon", Integer.toString(which));
		e.commit();
		dialog.dismiss();
	}
}
