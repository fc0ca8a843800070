/*
 * Holds the three child views of one row and fills them from an item map. The title and
 * description go to the text views, and a string icon value is loaded in the background through
 * the owning adapter's loader, with a listener that toggles the icon's visibility.
 */
package com.valdaza.apps.icon.changer.iconlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

class IconViewHolder {

	final IconListAdapter2 owner;
	
	ImageView icon;

	TextView title;

	TextView summary;
	
	IconViewHolder(IconListAdapter2 owner) {
		this.owner = owner;
	}

	public void bind(HashMap<String, Object> map) {
		String _title = (String) map.get("title");
		String _summary = (String) map.get("description");
		Object iconObj = map.get("icon");
		String iconPath = null;
		// An icon value that is not a String, such as a drawable object, counts as absent and
		// hides the icon.
		if (iconObj != null && iconObj instanceof String) {
			iconPath = (String) iconObj;
		}

		title.setText(_title);
		summary.setText(_summary);
		summary.setVisibility(View.VISIBLE);

		if (iconPath != null) {
			owner.imageLoader.displayImage(iconPath, icon, owner.displayOptions, new ThumbnailLoadListener(this));
		} else {
			// Once hidden here, a recycled row's icon is made visible again only by the listener
			// when a later load completes.
			icon.setVisibility(View.GONE);
		}
	}
}
