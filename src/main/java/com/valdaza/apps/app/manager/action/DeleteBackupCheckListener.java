/*
 * Writes the inverse of the never-show-again checkbox to the confirm preference that
 * DeleteBackupAction reads into quiet at construction, so ticking the box turns confirmation off.
 */
package com.valdaza.apps.app.manager.action;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class DeleteBackupCheckListener implements CompoundButton.OnCheckedChangeListener {
	final DeleteBackupAction owner;
	DeleteBackupCheckListener(DeleteBackupAction owner) {
		this.owner = owner;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor editor = owner.prefs.edit();
		editor.putBoolean("confirm_delete_app_backups", !isChecked);
		editor.commit();
	}
}
