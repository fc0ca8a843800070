/*
 * Dialog button handler that only dismisses the dialog, for any button index passed in.
 */
package com.valdaza.apps.cpu.control.activities;

import android.content.DialogInterface;

class PrefsDialogDismissListener implements DialogInterface.OnClickListener {
	final CpuControlPrefs prefs;
	PrefsDialogDismissListener(CpuControlPrefs pref) {
		prefs = pref;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
