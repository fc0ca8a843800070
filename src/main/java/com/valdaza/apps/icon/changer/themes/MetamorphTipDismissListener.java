/*
 * Dismiss listener for the Metamorph tip that records, in the preferences it was given, that the
 * tip was shown, and then opens a ThemeFilePickerDialog. It needs only a context, not a
 * ThemeBrowser.
 */
package com.valdaza.apps.icon.changer.themes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.valdaza.apps.icon.changer.dialogs.ThemeFilePickerDialog;

class MetamorphTipDismissListener implements DialogInterface.OnDismissListener {
	
	private final SharedPreferences preferences;
	private final Context context;
	
	MetamorphTipDismissListener(SharedPreferences aPreferences, Context aContext) {
		preferences = aPreferences;
		context = aContext;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("ic_showed_metamorph_tip", true);
		// commit writes synchronously, so the flag is stored before the picker opens.
		edit.commit();
		ThemeFilePickerDialog picker = new ThemeFilePickerDialog(context);
		picker.showFilePicker();
	}
}
