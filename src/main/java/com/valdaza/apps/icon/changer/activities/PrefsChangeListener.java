/*
 * Watches shared preferences and passes changes to the restore-wallpaper setting to WallpaperUtil,
 * along with the held StatusbarIconPrefs.
 */
package com.valdaza.apps.icon.changer.activities;

import android.content.SharedPreferences;

import com.valdaza.apps.icon.changer.settings.WallpaperUtil;

class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	final StatusbarIconPrefs prefs;
	
	PrefsChangeListener(StatusbarIconPrefs prefs) {
		this.prefs = prefs;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Every other key is ignored; if the stored value is missing, it reads as false.
		if (key.equals("ic_restore_wallpaper_setting")) {
			boolean rwp = sharedPreferences.getBoolean("ic_restore_wallpaper_setting", false);
			WallpaperUtil.setRestoreWallpaper(prefs, rwp);
		}
	}
}
