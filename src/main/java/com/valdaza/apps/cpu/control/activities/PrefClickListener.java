package com.valdaza.apps.cpu.control.activities;

import android.preference.Preference;

class PrefClickListener implements Preference.OnPreferenceClickListener {
	final CpuControlPrefs prefs;
	PrefClickListener(CpuControlPrefs preference) {
		prefs = preference;
	}

	@Override
	public boolean onPreferenceClick(Preference arg0) {
		prefs.showTempIconDialog();
		return true;
	}
}
