/*
 * Saves the custom hosts path held by AdBlockerPrefs when its dialog button is pressed.
 */
package com.valdaza.apps.ad.blocker.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class CustomHostsSaveListener implements DialogInterface.OnClickListener {

	final AdBlockerPrefs prefs;

	CustomHostsSaveListener(AdBlockerPrefs prefs) {
		this.prefs = prefs;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		SharedPreferences.Editor e = prefs.preferences.edit();
		e.putString("adblocker_custom_hosts_path", prefs.customHostsPath);
		// The path also becomes the active hosts path, but only while isCustomHostsPath reports
		// true.
		if (prefs.isCustomHostsPath()) {
			e.putString("adblocker_hosts_path", prefs.customHostsPath);
		}
		e.commit();
	}

}
