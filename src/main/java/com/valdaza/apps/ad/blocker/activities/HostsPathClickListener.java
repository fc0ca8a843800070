/*
 * Applies the choice from a three-item hosts dialog. Indexes 0 and 1 store the matching hostsPaths
 * entry and disable the custom path preference. Index 2 stores the saved custom path and enables
 * it. Any other index commits an empty edit.
 */
package com.valdaza.apps.ad.blocker.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class HostsPathClickListener implements DialogInterface.OnClickListener {

	final AdBlockerPrefs prefs;

	private final String[] hostsPaths;

	HostsPathClickListener(AdBlockerPrefs prefs, String[] hostsPaths) {
		this.prefs = prefs;
		this.hostsPaths = hostsPaths;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		SharedPreferences.Editor e = prefs.preferences.edit();
		switch (which) {
		case 0:
		case 1:
			e.putString("adblocker_hosts_path", hostsPaths[which]);
			prefs.customHostsPref.setEnabled(false);
			break;
		case 2:
			e.putString("adblocker_hosts_path",
					prefs.preferences.getString("adblocker_custom_hosts_path", "/data/etc/hosts"));
			prefs.customHostsPref.setEnabled(true);
			break;
		}
		e.commit();
	}
}
