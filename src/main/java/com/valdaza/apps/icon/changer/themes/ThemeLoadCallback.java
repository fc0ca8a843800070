/*
 * Receives the installer's outcome and offers a reboot only when it reports both success and a
 * cleared status bar. In every other case nothing happens and the view stays open.
 */
package com.valdaza.apps.icon.changer.themes;

import android.content.pm.PackageInfo;

import com.valdaza.apps.icon.changer.dialogs.PackageListCallback;

import java.util.List;

class ThemeLoadCallback implements PackageListCallback {

    final IconChangerView owner;

	ThemeLoadCallback(IconChangerView owner) {
        this.owner = owner;
	}

	@Override
	public void onPackagesLoaded(boolean statusBarCleared, boolean success, List<PackageInfo> packages) {
		if (statusBarCleared && success) {
			owner.rebootDevice(packages);
		}
	}
}
