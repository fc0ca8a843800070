/*
 * Saves the inverse of the never-show-again checkbox as the zipalign confirm preference that
 * ZipalignAction's constructor reads into quiet.
 */
package com.valdaza.apps.app.manager.action;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class ZipalignCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ZipalignAction owner;
	ZipalignCheckListener(ZipalignAction owner) {
		this.owner = owner;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor editor = owner.prefs.edit();
		editor.putBoolean("confirm_app_action_zipalign", !isChecked);
		editor.commit();
	}
}
