/*
 * Loads a row's original icon on its own thread. It stores the result in the row map under
 * original_icon_img and posts an OriginalIconUpdater through the adapter's handler with the found
 * flag and drawable.
 */
package com.valdaza.apps.icon.changer.iconlist;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.valdaza.apps.icon.changer.themes.IconChangerView;

import java.util.HashMap;

class OriginalIconLoader extends Thread {
	final IconDetailsAdapter adapter;
	
	private final HashMap data;
	private final ImageView view;
	
	OriginalIconLoader(IconDetailsAdapter adapter, HashMap data, ImageView view) {
		super();
		this.adapter = adapter;
		this.data = data;
		this.view = view;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		
		// Unboxes found_in_apk, so the map must hold that key.
		boolean foundInApk = (boolean) (Boolean) data.get("found_in_apk");
		
		Drawable originalIcon = null;
		// When the icon is not in an APK, null is stored and posted, and the updater hides the
		// view.
		if (foundInApk) {
			PackageInfo pInfo = (PackageInfo) data.get("package_info");
			String originalPath = (String) data.get("original_icon_path");
			// The APK file comes from the package's sourceDir, and the icon entry inside it comes
			// from original_icon_path.
			String apkPath = pInfo.applicationInfo.sourceDir;
			originalIcon = IconChangerView.loadThemeDrawable(IconDetailsAdapter.resources, apkPath, originalPath);
		}
		
		data.put("original_icon_img", originalIcon);
		
		adapter.handler.post(new OriginalIconUpdater(this, foundInApk, view, originalIcon));
		
	}
}
