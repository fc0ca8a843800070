/*
 * Saves which action a tapped theme opens: position 0 keeps the in-app details view, and any other
 * position switches to the Google Play listing.
 */
package com.valdaza.apps.theme.chooser.list;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class PlayPrefClickListener implements DialogInterface.OnClickListener {
	final ThemeList owner;

	PlayPrefClickListener(ThemeList themeList) {
		owner = themeList;
	}

	@Override
	public void onClick(DialogInterface d, int pos) {
		d.dismiss();
		if (pos == 0) {
			owner.openPlayByDefault = false;
		} else {
			owner.openPlayByDefault = true;
		}

		SharedPreferences.Editor editor = owner.prefs.edit();
		editor.putBoolean("tc_open_google_play_as_default_action", owner.openPlayByDefault);
		// commit writes synchronously, so the value is stored before the dialog flow continues.
		editor.commit();
	}
}
