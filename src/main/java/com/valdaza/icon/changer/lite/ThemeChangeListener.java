package com.valdaza.icon.changer.lite;

import com.valdaza.apps.icon.changer.settings.InstallerType;
import com.valdaza.apps.icon.changer.settings.OnInstallerSelectedListener;

/**
 * When an installer is selected, shows the activity's unlock dialog instead of acting on the
 * chosen installer type.
 */
class ThemeChangeListener implements OnInstallerSelectedListener {

	final StatusBarIconsLite activity;
	
	ThemeChangeListener(StatusBarIconsLite statusBarIconsLite) {
		activity = statusBarIconsLite;
	}
	
	@Override
	public void onInstallerSelected(InstallerType installer) {
		activity.showUnlockDialog();
	}
}
