/*
 * Saves the inverse of the never-show-again checkbox as the uninstall confirm preference, which
 * UninstallAction's constructor reads into quiet, so a change applies to instances created later.
 */
package com.valdaza.apps.app.manager.action;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class UninstallCheckListener implements CompoundButton.OnCheckedChangeListener {
	final UninstallAction owner;
	UninstallCheckListener(UninstallAction owner) {
		this.owner = owner;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor editor = owner.prefs.edit();
		editor.putBoolean("confirm_app_action_uninstall", !isChecked);
		editor.commit();
	}
}
