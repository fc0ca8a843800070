/*
 * Stores the inverse of the checkbox under the preference key the dialog was built with, so one
 * class serves both the link and the break confirmations in LinkToPlayAction.
 */
package com.valdaza.apps.app.manager.action;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class LinkToPlayCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LinkToPlayAction owner;
	private final String prefKey;
	LinkToPlayCheckListener(LinkToPlayAction owner, String prefKey) {
		this.owner = owner;
		this.prefKey = prefKey;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor editor = owner.prefs.edit();
		editor.putBoolean(prefKey, !isChecked);
		editor.commit();
	}
}
