/*
 * Saves the confirmation dialog's "never show again" checkbox as the convert-to-system
 * confirmation preference.
 */
package com.valdaza.apps.app.manager.action;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class ConvertSystemCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ConvertToSystemAppAction owner;
	
	ConvertSystemCheckListener(ConvertToSystemAppAction owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor editor = owner.prefs.edit();
		// The stored value is the inverse of the checkbox. Checked stores false, so
		// ConvertToSystemAppAction objects built later read quiet as false and skip the dialog.
		editor.putBoolean("confirm_app_action_convert_to_system_app",
				!isChecked);
		// commit writes synchronously, so the value is stored before this callback returns.
		editor.commit();
	}
}
