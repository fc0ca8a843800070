/*
 * Accept button for the terms dialog: it dismisses the dialog, stores ic_terms_accepted as true,
 * then shows the odex warning and after it the theme chooser warning.
 */
package com.valdaza.apps.icon.changer.themes;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class TermsAcceptedListener implements DialogInterface.OnClickListener {
	final ThemeBrowser owner;

	TermsAcceptedListener(ThemeBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		SharedPreferences.Editor edit = owner.prefs.edit();
		edit.putBoolean("ic_terms_accepted", true);
		edit.commit();
		owner.showOdexWarning();
		owner.showThemeChooserWarning();
	}
}
