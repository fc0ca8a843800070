/*
 * Saves the activity's current fontPhrase under fi_font_phrase. If the installer activity is live,
 * it then asks that activity's preview fragment to reload its phrases.
 */
package com.valdaza.font.manager.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.valdaza.apps.ResourceIds;
import com.valdaza.font.manager.browser.FontPreviewPanel;

class PhraseSaveClickListener implements DialogInterface.OnClickListener
{
	final PhrasePreferenceClickListener owner;
	
	PhraseSaveClickListener(PhrasePreferenceClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dlg, int which)
	{
		dlg.dismiss();
		SharedPreferences.Editor editor =  owner.prefs.prefs.edit();
		editor.putString("fi_font_phrase", owner.prefs.fontPhrase);
		// commit() writes synchronously, so the save finishes before the preview is refreshed.
		editor.commit();
		
		if (FontInstallerActivity.getInstance() != null)
		{
			// Fragments are looked up by their localized tab title; a missing fragment, or one of
			// another type, is skipped.
			Object fragment = FontInstallerActivity.fragments.get(owner.prefs.getString(ResourceIds.fi_title_preview));
			if (fragment != null && fragment instanceof FontPreviewPanel)
			{
				((FontPreviewPanel) fragment).refreshPhrases();
			}
		}
	}
}
