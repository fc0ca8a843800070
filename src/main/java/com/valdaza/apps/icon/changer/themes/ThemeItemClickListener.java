/*
 * Item click handler for ThemeManagerView that chooses by inThemeSubList. At the manifest level, a
 * premium entry shown while thumbnails are off is passed to the global listener as a premium theme
 * list request, and any other entry loads the theme list from its manifest URL. Inside a theme
 * list, a tap opens ThemeDetailsActivity with the theme map as an extra.
 */
package com.valdaza.apps.icon.changer.themes;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valdaza.apps.icon.changer.activities.ThemeDetailsActivity;
import com.valdaza.apps.icon.changer.settings.GlobalSettings;
import com.valdaza.apps.icon.changer.settings.InstallerType;

import java.util.HashMap;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {
	final ThemeManagerView owner;

	ThemeItemClickListener(ThemeManagerView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		HashMap<String, Object> theme = owner.adapter.getItemAt(arg2);
		if (!owner.inThemeSubList) {
			// Manifest entries built by ThemeManifestParser always carry a premium Boolean, so the
			// unboxing has a value at this level.
			boolean premium = (Boolean) theme.get("premium");
			if (premium && !GlobalSettings.showThumbnails) {
				if (GlobalSettings.listener != null)
					GlobalSettings.listener.onInstallerRequested(InstallerType.PremiumThemeList);
			} else {
				String url = (String) owner.adapter.getItemAt(arg2).get("manifest");
				owner.loadThemesFromUrl(url);
			}
		} else {
			Intent intent = new Intent(owner.context, ThemeDetailsActivity.class);
			intent.putExtra("theme", theme);
			owner.context.startActivity(intent);
		}
	}
}
