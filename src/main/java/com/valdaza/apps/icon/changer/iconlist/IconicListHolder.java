/*
 * Binds an iconic list row in which each of icon, title and summary takes either a ready value or
 * an Integer resource id. An icon may be a Drawable, or an Integer passed to setImageResource;
 * title and summary may be a String, or an Integer resolved through the adapter's context. Any
 * other value, including null, hides that view with GONE, so a map holding only a title gives a
 * text-only row.
 */
package com.valdaza.apps.icon.changer.iconlist;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

public class IconicListHolder {
	final IconicListAdapter adapter;
	
	TextView title;
	TextView summary;
	ImageView icon;
	
	public IconicListHolder(IconicListAdapter adapter) {
		this.adapter = adapter;
	}
	
	final void bind(HashMap<String, Object> item) {
		
		Object itemIcon = item.get("icon");
		Object itemTitle = item.get("title");
		Object itemSummary = item.get("summary");
		
		if (itemIcon != null && itemIcon instanceof Drawable) {
			icon.setImageDrawable((Drawable) itemIcon);
			icon.setVisibility(View.VISIBLE);
		} else if (itemIcon != null && itemIcon instanceof Integer) {
			icon.setImageResource((Integer) itemIcon);
			icon.setVisibility(View.VISIBLE);
		} else {
			icon.setVisibility(View.GONE);
		}
		
		if (itemTitle != null && itemTitle instanceof String) {
			title.setText((String) itemTitle);
			title.setVisibility(View.VISIBLE);
		} else if (itemTitle != null && itemTitle instanceof Integer) {
			title.setText(adapter.context.getString((Integer) itemTitle));
			title.setVisibility(View.VISIBLE);
		} else {
			title.setVisibility(View.GONE);
		}
		
		if (itemSummary != null && itemSummary instanceof String) {
			summary.setText((String) itemSummary);
			summary.setVisibility(View.VISIBLE);
		} else if (itemSummary != null && itemSummary instanceof Integer) {
			summary.setText(adapter.context.getString((Integer) itemSummary));
			summary.setVisibility(View.VISIBLE);
		} else {
			summary.setVisibility(View.GONE);
		}
		
	}
	
}
