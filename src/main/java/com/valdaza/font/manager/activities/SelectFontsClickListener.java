/*
 * Starts a FontInstaller on the preferences activity so the user can choose system fonts when the
 * preference is tapped; returning true marks the click as handled.
 */
package com.valdaza.font.manager.activities;

import android.preference.Preference;

import com.valdaza.font.manager.actions.FontInstaller;

class SelectFontsClickListener implements Preference.OnPreferenceClickListener
{
	public SelectFontsClickListener(FontInstallerPrefs prefs)
	{
		this.prefs = prefs;
	}

	final FontInstallerPrefs prefs;

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		new FontInstaller(prefs).chooseSystemFonts();
		return true;
	}
}
