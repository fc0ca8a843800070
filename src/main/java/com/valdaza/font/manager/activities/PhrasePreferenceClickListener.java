/*
 * Opens a text-input dialog, prefilled with the activity's fontPhrase, when the phrase preference
 * is tapped. PhraseTextWatcher receives the edits. The OK button sits in the negative slot and
 * hands off to PhraseSaveClickListener, which persists fontPhrase.
 */
package com.valdaza.font.manager.activities;

import android.preference.Preference;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;

class PhrasePreferenceClickListener implements Preference.OnPreferenceClickListener
{
	public PhrasePreferenceClickListener(FontInstallerPrefs prefs)
	{
		this.prefs = prefs;
	}
	
	final FontInstallerPrefs prefs;
	
	@Override
	public boolean onPreferenceClick(Preference pref)
	{
		new DialogBuilder(prefs)
		.setTitle(prefs.getString(ResourceIds.pt_font_phrase))
		.setInput(prefs.fontPhrase, new PhraseTextWatcher(this))
		.setPositiveButton(ResourceIds.db_cancel, new PhraseCancelClickListener(this))
		.setNegativeButton(ResourceIds.db_ok, new PhraseSaveClickListener(this))
		.show();
		return true;
	}
}
