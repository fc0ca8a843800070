/*
 * Shows a StringCallback result as the action bar subtitle of StatusBarIconsActivity, after
 * invalidating the options menu so that it is rebuilt.
 */
package com.valdaza.apps.icon.changer.activities;

import com.valdaza.apps.icon.changer.themes.StringCallback;

class SubtitleListener implements StringCallback {
	final StatusBarIconsActivity activity;
	
	SubtitleListener(StatusBarIconsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		activity.invalidateOptionsMenu();
		activity.getSupportActionBar().setSubtitle(result);
		
	}
}
