/*
 * Loads a row's replacement icon on its own thread from the archive at zip_path and the entry at
 * new_icon_path. It stores the drawable in the row map, then posts a NewIconUpdater through the
 * adapter's handler to set it on the view.
 */
package com.valdaza.apps.icon.changer.iconlist;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.valdaza.apps.icon.changer.themes.IconChangerView;

import java.util.HashMap;

class NewIconLoader extends Thread {
	final IconDetailsAdapter adapter;
	
	private final HashMap data;
	private final ImageView view;
	
	NewIconLoader(IconDetailsAdapter adapter, HashMap data, ImageView view) {
		super();
		this.adapter = adapter;
		this.data = data;
		this.view = view;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		
		String zipPath = (String) data.get("zip_path");
		String newIconPath = (String) data.get("new_icon_path");
		
		Drawable newIcon = IconChangerView.loadThemeDrawable(IconDetailsAdapter.resources, zipPath, newIconPath);
		
		// Stored before posting, so a later bind of this row finds the drawable and starts no new
		// load.
		data.put("new_icon_img", newIcon);
		
		adapter.handler.post(new NewIconUpdater(this, view, newIcon));
	}
}
