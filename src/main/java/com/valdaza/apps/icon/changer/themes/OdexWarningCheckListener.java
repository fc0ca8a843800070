/*
 * Stores the inverse of the odex warning checkbox in dontShowOdexAgain, so a checked box sets it
 * to false.
 */
package com.valdaza.apps.icon.changer.themes;

import android.widget.CompoundButton;

class OdexWarningCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ThemeBrowser owner;

	OdexWarningCheckListener(ThemeBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.dontShowOdexAgain = !isChecked;
	}
}
