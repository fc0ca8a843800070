/*
 * Binds one list row. It sets the title from the name and shows the icon from
 * ThemeBrowser.bitmapCache keyed by that name, or else has the adapter's image loader fetch it,
 * preferring a non-empty thumbnail_file.
 */
package com.valdaza.apps.icon.changer.iconlist;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.icon.changer.themes.ThemeBrowser;

import java.util.HashMap;

class IconListHolder {
	final IconListAdapter adapter;
	
	TextView title;
	TextView summary;
	ImageView icon;
	
	IconListHolder(IconListAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void bind(HashMap<String, String> item) {
		
		boolean iconFromCache = false;
		
		String iconPath = item.get("icon");
		String iconName = item.get("name");
		String iconDesc = item.get("desc");
		
		title.setText(iconName);
		
		// Try and get the image from the static bitmap cache
		if (ThemeBrowser.bitmapCache != null) {
			Bitmap cachedBmp = ThemeBrowser.bitmapCache.get(iconName);
			if (cachedBmp != null) {
				iconFromCache = true;
				// Cancels any load still pending for this recycled view so that it cannot
				// overwrite the cached bitmap afterwards.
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
			adapter.imageLoader.displayImage(iconPath, icon, adapter.displayOptions, new IconListImageListener(this));
		}
		
		// Both a null and an empty description hide the summary, so the row shrinks to the title
		// alone.
		if (iconDesc != null && !iconDesc.equals("")) {
			summary.setText(iconDesc);
			summary.setVisibility(View.VISIBLE);
		} else {
			summary.setVisibility(View.GONE);
		}
		
	}
	
}
