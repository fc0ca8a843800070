/*
 * Background thread that loads each loaded theme's icon from its zip, caches it in
 * ThemeBrowser.bitmapCache under the theme name and sends message 2 so the adapters refresh after
 * every icon. Thumbnails are also written to disk when the thumbnail directory was missing or
 * empty on entry, or when showToolbar is set.
 */
package com.valdaza.apps.icon.changer.themes;

import android.graphics.Bitmap;
import android.os.Looper;

import com.valdaza.apps.icon.changer.settings.StoragePaths;
import com.valdaza.file.manager.thumbnail.ThumbnailUtil;

import java.io.File;
import java.util.HashMap;

class IconBitmapSaver extends Thread {
	final ThemeBrowser owner;

	IconBitmapSaver(ThemeBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Looper.prepare();

		String name;

		Bitmap bitmap;

		// With no themes the thread returns at once and sends no refresh message.
		if ((owner.loadedThemes == null) ||
				(owner.loadedThemes.isEmpty())) return;

		File saveDir = new File(StoragePaths.thumbnailsDir);
		String[] existing = saveDir.list();
		// Evaluated before ensureMediaDirs runs, so the result reflects the directory as it was on
		// entry.
		boolean needsRebuild = !(saveDir.exists() &&
				existing != null && existing.length > 0);

		owner.ensureMediaDirs();

		for (HashMap theme : owner.loadedThemes) {
			name = (String) theme.get("name");
			bitmap = ThumbnailUtil.loadBitmapFromZip((String) theme.get("source_dir"), (String) theme.get("icon_path"));

			ThemeBrowser.bitmapCache.put(name, bitmap);
			owner.handler.sendEmptyMessage(2);

			// Write the thumbnail to disk when the directory is missing or empty or saving is forced
			if ((needsRebuild) || (owner.showToolbar)) {
				// For example "Blue Glass" is saved as Blue_Glass.png.
				name = name.replaceAll(" ", "_");
				name = name + ".png";
				File saveFile = new File(StoragePaths.thumbnailsDir, name);
				String filePath = saveFile.getAbsolutePath();
				ThumbnailUtil.saveBitmap(bitmap, filePath);
			}
		}
		// One last refresh half a second after the loop ends.
		owner.handler.sendEmptyMessageDelayed(2, 500L);
	}
}
