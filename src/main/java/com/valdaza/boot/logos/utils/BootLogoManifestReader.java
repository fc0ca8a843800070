/*
 * Downloads a JSON manifest of boot logos and turns it into a list of string maps, one per logo,
 * sorted by title ignoring case. Each map holds the entry's title, url, icon, author and filename,
 * plus the manifest-wide logo_path, so a caller can read every field from one map.
 */
package com.valdaza.boot.logos.utils;

import android.util.Log;

import com.valdaza.apps.util.download.Downloader2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BootLogoManifestReader {

	public static final List<HashMap<String, String>> parseManifest(String manifestUrl) {
		List<HashMap<String, String>> logos = new ArrayList<HashMap<String, String>>();
		// A JSONException from the top-level fields is caught below, so a malformed manifest gives
		// an empty list rather than an exception.
		String json = Downloader2.getContent(manifestUrl);
		try {
			JSONObject root = new JSONObject(json);
			String mLogoPath = root.getString("logo_path");
			JSONArray mLogos = root.getJSONArray("logos");
			for (int i = 0; i < mLogos.length(); i++) {
			  // An entry missing any of the five fields is logged and skipped, and the other
			  // entries are still kept.
			  try {
				JSONObject logo = mLogos.getJSONObject(i);
				String title = logo.getString("title");
				String url = logo.getString("url");
				String icon = logo.getString("icon");
				String author = logo.getString("author");
				String filename = logo.getString("filename");
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("title", title);
				map.put("url", url);
				map.put("icon", icon);
				map.put("author", author);
				map.put("filename", filename);
				map.put("logo_path", mLogoPath);
				logos.add(map);
			  } catch (JSONException e) {
				Log.i("BootLogoManifestReader", "Skipping logo entry " + i + " in " + manifestUrl, e);
			  }
			}
		} catch (JSONException e) {
			Log.i("BootLogoManifestReader", "Failed parsing " + manifestUrl, e);
		}
		// Every kept map has a title, because entries without one were skipped, so the comparator
		// always lowercases a string.
		Collections.sort(logos, new Comparator<HashMap<String, String>>() {
			@Override
			public int compare(final HashMap<String, String> lhs, final HashMap<String, String> rhs) {
				return lhs.get("title").toLowerCase().compareTo(rhs.get("title").toLowerCase());
			}
		});
		return logos;
	}
	
}
