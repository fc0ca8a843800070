/*
 * Worker thread that downloads a JSON font catalogue and turns each entry into a FontInfo in the
 * owner's shared fonts list. It then sorts that list by name and posts message 0, which makes
 * UiHandler bind the adapter and call loadPreviews.
 */
package com.valdaza.font.manager.browser;

import android.os.Looper;
import android.util.Log;

import com.valdaza.font.manager.model.FontInfo;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FontListFetcher extends Thread {
	
	private static final String SERVER_URL = "https://fonts.example/goodies/fonts/fonts.js";
	
	final FontListFragment owner;
	
	FontListFetcher(FontListFragment fontListFragment) {
		owner = fontListFragment;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		
		String json = FontListFragment.readUrl(SERVER_URL);
		
		try {
			JSONObject root = new JSONObject(json);
			
			JSONArray fonts = root.getJSONArray("fonts");
			int length = fonts.length();
			for (int i = 0; i < length; i++) {
				JSONObject fontJson = fonts.getJSONObject(i);
				
				String name = fontJson.getString("name");
				String url = fontJson.getString("url");
				// Keeps only the text after the last slash, so a URL ending in "/fonts/Foo.ttf"
				// gives "Foo.ttf". A URL ending in "/" gives "", which isPlainFileName rejects.
				String path = url.substring(url.lastIndexOf("/") + 1);
				if (!isPlainFileName(path)) {
					Log.i("ServerData", "Skipping font with invalid file name: " + url);
					continue;
				}
				path = FontListFragment.PREVIEW_BASE_URL + path;
				
				FontInfo info = new FontInfo();
				info.setName(name);
				info.setUrl(url);
				info.setPath(path);
				
				owner.fonts.add(info);
			}
			
		} catch (JSONException e) {
			Log.e("ServerData", "Failed parsing " + SERVER_URL, e);
		}
		Collections.sort(owner.fonts, new FontNameComparator(owner));
		owner.handler.sendEmptyMessage(0);
	}
	
	/**
	 * Rejects names that are empty, "." or "..", or that contain a backslash or a NUL character,
	 * so the name joined to the preview directory stays a plain file inside it.
	 */
	private static boolean isPlainFileName(String name) {
		return name.length() > 0 && !name.equals(".") && !name.equals("..")
				&& name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
	}
}
