/*
 * Answers the choice of an installer type by showing the theme manager's unlock dialog, whatever
 * type is chosen.
 */
package com.valdaza.icon.changer.lite;

import com.valdaza.apps.icon.changer.settings.InstallerType;
import com.valdaza.apps.icon.changer.settings.OnInstallerSelectedListener;

class ThemeManagerListener implements OnInstallerSelectedListener
	{
		final ThemeManagerLite themeManager;

		ThemeManagerListener(ThemeManagerLite themeManager)
		{
			this.themeManager = themeManager;
		}

		@Override
		public void onInstallerSelected(InstallerType installerType)
		{
			themeManager.showUnlockDialog();
		}
	}
