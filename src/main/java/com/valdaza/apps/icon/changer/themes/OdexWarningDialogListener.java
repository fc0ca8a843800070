/*
 * Button listener for the odex warning that dismisses the dialog and saves dontShowOdexAgain, as
 * last set by OdexWarningCheckListener, under the ic_show_odex_warning key.
 */
package com.valdaza.apps.icon.changer.themes;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class OdexWarningDialogListener implements DialogInterface.OnClickListener {
	final ThemeBrowser owner;

	OdexWarningDialogListener(ThemeBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		SharedPreferences.Editor edit = owner.prefs.edit();
		edit.putBoolean("ic_show_odex_warning", owner.dontShowOdexAgain);
		edit.commit();
	}
}
