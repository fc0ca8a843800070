/*
 * Saves the "never show again" checkbox as the convert-to-user confirmation preference.
 */
package com.valdaza.apps.app.manager.action;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class ConvertUserCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ConvertToUserAppAction owner;
	
	ConvertUserCheckListener(ConvertToUserAppAction owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor editor = owner.prefs.edit();
		// Stored inverted: a checked box writes false, which later ConvertToUserAppAction
		// constructors read as quiet false.
		editor.putBoolean("confirm_app_action_convert_to_user_app",
				!isChecked);
		editor.commit();
	}
	
}
