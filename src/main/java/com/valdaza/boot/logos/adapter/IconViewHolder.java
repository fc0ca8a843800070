/*
 * Holds one grid cell's views and fills them from a logo map, loading the icon through the
 * adapter's shared loader and options.
 */
package com.valdaza.boot.logos.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

class IconViewHolder {
	final IconGridAdapter adapter;
	LinearLayout background;
	ImageView icon;
	TextView name;

	IconViewHolder(IconGridAdapter adapter) {
		this.adapter = adapter;
	}

	public void bind(HashMap<String, String> row) {
		String iconUrl = row.get("icon");
		String title = row.get("title");
		name.setText(title);
		// Titles of 12 or more characters get the selected state, which a marquee TextView needs
		// before it scrolls.
		if (title.length() >= 12) {
			name.setSelected(true);
		}
		adapter.imageLoader.displayImage(iconUrl, icon, adapter.displayOptions,
				new IconImageListener(this));
	}
}
