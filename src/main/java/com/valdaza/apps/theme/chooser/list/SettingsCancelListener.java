/*
 * Dismisses the preferences dialog; the default-action choice is saved by its list listener, not
 * here.
 */
package com.valdaza.apps.theme.chooser.list;

import android.content.DialogInterface;

class SettingsCancelListener implements DialogInterface.OnClickListener {
	final ThemeList owner;

	SettingsCancelListener(ThemeList themeList) {
		owner = themeList;
	}

	@Override
	public void onClick(DialogInterface d, int pos) {
		d.dismiss();
	}
}
