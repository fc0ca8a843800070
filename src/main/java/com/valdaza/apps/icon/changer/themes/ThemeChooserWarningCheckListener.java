/*
 * Stores the inverse of the theme chooser warning checkbox in dontShowThemeChooserAgain;
 * ThemeChooserWarningDialogListener later saves that value.
 */
package com.valdaza.apps.icon.changer.themes;

import android.widget.CompoundButton;

class ThemeChooserWarningCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ThemeBrowser owner;

	ThemeChooserWarningCheckListener(ThemeBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.dontShowThemeChooserAgain = (!isChecked);
	}
}
