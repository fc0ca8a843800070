/*
 * Opens the temp icon picker dialog whenever the preference it is attached to is clicked.
 */
package com.valdaza.apps.cpu.control.activities;

import android.preference.Preference;

class PrefClickListener implements Preference.OnPreferenceClickListener {
	final CpuControlPrefs prefs;
	PrefClickListener(CpuControlPrefs prefsActivity) {
		prefs = prefsActivity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		prefs.showTempIconDialog();
		// Returning true marks the click as handled.
		return true;
	}
}
