/*
 * No button of the editing warning: it closes the warning without editing. If never-show-again was
 * checked, it stores show_ba_configure_warning as false, so later edit() calls open the editor
 * directly.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class WarningNoListener implements DialogInterface.OnClickListener {
	private final DescTxtEditor editor;
	private final SharedPreferences prefs;

	WarningNoListener(DescTxtEditor editor, SharedPreferences prefs) {
		this.editor = editor;
		this.prefs = prefs;
	}
	
	public void onClick(DialogInterface d, int id) {
		d.dismiss();
		if (editor.neverShowAgain) {
			SharedPreferences.Editor e = prefs.edit();
			e.putBoolean("show_ba_configure_warning", false);
			e.commit();
		}
	}
}
