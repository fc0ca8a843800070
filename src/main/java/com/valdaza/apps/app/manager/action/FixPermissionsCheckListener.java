/*
 * Saves the never-show-again checkbox as its inverse in the preference that FixPermissionsAction
 * reads for confirmBeforeAction, so a checked box turns confirmation off for later actions.
 */
package com.valdaza.apps.app.manager.action;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class FixPermissionsCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final FixPermissionsAction action;
	
	FixPermissionsCheckListener(FixPermissionsAction action) {
		this.action = action;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor edit = action.prefs.edit();
		edit.putBoolean("confirm_app_action_fix_permissions", !isChecked);
		edit.commit();
	}
}
