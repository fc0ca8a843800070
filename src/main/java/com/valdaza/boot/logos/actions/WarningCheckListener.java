/*
 * Saves the install warning's never-show-again checkbox as the inverse show-warning preference
 * that installFromSdCard reads.
 */
package com.valdaza.boot.logos.actions;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class WarningCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LogoPanel owner;
	WarningCheckListener(LogoPanel owner) {
		this.owner=owner;
	}
	@Override
	public void onCheckedChanged(CompoundButton cb, boolean checked) {
		SharedPreferences.Editor editor=owner.prefs.edit();
		// A checked box stores false, so the next install goes straight to the file browser;
		// unchecking it stores true again.
		editor.putBoolean("show_boot_logo_installer_warning",!checked);
		editor.commit();
	}
};
