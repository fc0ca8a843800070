/*
 * Item click handler with two levels. At the root a tap opens the tapped theme. Inside a theme, a
 * tap starts ThemeInstallerActivity with the item as the icon_pack extra when
 * GlobalSettings.showIcons is on.
 */
package com.valdaza.apps.icon.changer.themes;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valdaza.apps.icon.changer.activities.ThemeInstallerActivity;
import com.valdaza.apps.icon.changer.settings.GlobalSettings;
import com.valdaza.apps.icon.changer.settings.InstallerType;

class ThemeInstallClickListener implements AdapterView.OnItemClickListener {
	final ThemeBrowser owner;

	ThemeInstallClickListener(ThemeBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (owner.atRoot) {
			owner.openTheme(owner.getThemeAt(position));
		} else {
			if (GlobalSettings.showIcons) {
				Intent intent = new Intent(owner.context, ThemeInstallerActivity.class);
				intent.putExtra("icon_pack", owner.getThemeAt(position));
				owner.context.startActivity(intent);
			} else {
				// Otherwise the global listener is asked for the status bar icon installer; if no
				// listener is registered, the tap does nothing.
				if (GlobalSettings.listener != null)
					GlobalSettings.listener.onInstallerRequested(InstallerType.StatusBarIconInstaller);
			}
		}
	}
}
