/*
 * Writes the inverse of the never-show-again checkbox to the preference RestoreAction reads for
 * confirmation and commits it at once. Once the box is checked, restore actions created afterwards
 * skip the dialog.
 */
package com.valdaza.apps.app.manager.action;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class RestoreCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final RestoreAction action;
	
	RestoreCheckListener(RestoreAction action) {
		this.action = action;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor edit = action.prefs.edit();
		edit.putBoolean("confirm_app_action_restore", !isChecked);
		edit.commit();
	}
}
