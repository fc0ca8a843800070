/*
 * Background thread that fetches the theme manifests for the current device into the view's themes
 * and allThemes lists, then posts a ThemeListUpdater to the view's handler to show them.
 */
package com.valdaza.apps.icon.changer.themes;

import android.os.Build;
import android.os.Looper;

class DeviceThemeLoader extends Thread {
	final ThemeManagerView owner;

	DeviceThemeLoader(ThemeManagerView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Looper.prepare();
		owner.themes = ThemeManifestParser.parseManifestsForDevice(Build.DEVICE);
		owner.allThemes.clear();
		owner.allThemes.addAll(owner.themes);
		owner.handler.post(new ThemeListUpdater(this));
	}
}
