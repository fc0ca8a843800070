/*
 * Binds one grid cell. It sets the name, then shows the icon from ThemeBrowser.bitmapCache keyed
 * by that name; otherwise the adapter's image loader fetches it, using a non-empty thumbnail_file
 * in place of the icon path.
 */
package com.valdaza.apps.icon.changer.iconlist;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.icon.changer.themes.ThemeBrowser;

import java.util.HashMap;

class IconGridHolder {
	final IconGridAdapter adapter;
	
	ImageView icon;
	TextView name;
	
	IconGridHolder(IconGridAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void bind(HashMap<String, String> item) {
		
		boolean iconFromCache = false;
		
		String iconPath = item.get("icon");
		String iconName = item.get("name");
		
		name.setText(iconName);
		
		// Names of 12 or more characters mark the view selected; an 11-character name leaves the
		// selected state as it was.
		if (iconName.length() >= 12)
			name.setSelected(true);
		
		// Try and get the image from the static bitmap cache
		if (ThemeBrowser.bitmapCache != null) {
			Bitmap cachedBmp = ThemeBrowser.bitmapCache.get(iconName);
			if (cachedBmp != null) {
				iconFromCache = true;
				// Cancels any load still running for this recycled view so that it cannot replace
				// the cached bitmap later.
				adapter.imageLoader.cancelDisplayTask(icon);
				icon.setImageBitmap(cachedBmp);
				icon.setVisibility(View.VISIBLE);
			}
		}
			
		
		// If not cached, load it with the image loader
		if (!iconFromCache) {
			String iconSourceApk = null;
			if ((iconSourceApk = item.get("thumbnail_file")) != null && !iconSourceApk.equals(""))
				iconPath = iconSourceApk;
			adapter.imageLoader.displayImage(iconPath, icon, adapter.displayOptions, new IconGridImageListener(this));
		}
	}
	
}
