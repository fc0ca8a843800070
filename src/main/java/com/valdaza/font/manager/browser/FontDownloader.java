/*
 * Runs as a worker thread after the font list is fetched. For each font it makes sure the file is
 * on local storage, downloading it if needed, and marks the font installed if its name is among
 * the favorites. It then loads a Typeface from the file and posts messages 1 and 2 to the
 * fragment's handler, so the list and the preview panel refresh on the handler's thread.
 */
package com.valdaza.font.manager.browser;

import android.graphics.Typeface;
import android.os.Looper;
import android.util.Log;

import com.valdaza.font.manager.model.FontInfo;

import java.io.File;

class FontDownloader extends Thread {
	final FontListFragment owner;
	
	FontDownloader(FontListFragment fontListFragment) {
		owner = fontListFragment;
	}
	
	@Override
	public void run() {
		// Prepares a Looper for this worker thread before running any code that may need one.
		Looper.prepare();
		File previewBase = new File(FontListFragment.PREVIEW_BASE_URL);
		if (!previewBase.exists()) {
			previewBase.mkdirs();
		}
		
		String[] installed = owner.getFavorites();
		
		for (FontInfo font : owner.fonts) {
			// The loop stops early once the owner's loaded flag is set.
			if (owner.loaded) break;
			String url = font.getUrl();
			String path = font.getPath();
			File file = new File(path);
			Typeface typeface = Typeface.DEFAULT;
			
			if (!file.exists()) {
				boolean success = FontListFragment.downloadFile(url, path);
				if (!success) {
					Log.i("ServerData", "Failed downloading " + url);
					// A failed download skips the font entirely, so it gets no typeface and posts
					// no refresh messages.
					continue;
				}
			}
			
			for (String name : installed) {
				if (font.getName().equals(name)) {
					// A match only ever sets the flag to true and never clears it.
					font.setInstalled(true);
				}
			}
			
			try {
				typeface = Typeface.createFromFile(path);
			} catch (RuntimeException e) {
				Log.e("ServerData", "Failed getting typeface " + path, e);
			} catch (Exception e) {
				Log.e("ServerData", "Failed getting typeface " + path, e);
			}
			
			// If createFromFile threw, the font keeps Typeface.DEFAULT, so the list still has
			// something to draw.
			font.setTypeface(typeface);
			owner.handler.sendEmptyMessage(1);
			owner.handler.sendEmptyMessage(2);
		}
	}
}
