/*
 * Downloads a boot-logo manifest from a URL and turns it into a list of string maps, one per logo.
 * The manifest is read as a JSON object: its top-level logo_path is copied into every entry, and
 * each element of its "logos" array supplies the other fields. An entry missing any of those
 * fields is dropped on its own. Text that doesn't parse, or a manifest without logo_path or logos,
 * yields an empty list. The result is sorted by title, ignoring case.
 */
package com.valdaza.boot.logos.util;

import android.util.Log;

import com.valdaza.apps.util.download.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BootLogoManifestReader {

	/**
	 * Manifest URLs passed to getBootLogos; BootLogoUtils.getManifestURL picks one per device.
	 */
	public static final String HTC_THUNDERBOLT_MANIFEST = "https://logos.example/boot-logo-changer/manifests/htc-thunderbolt-logos.js",
			MOTORALA_DROIDX_MANIFEST = "https://logos.example/boot-logo-changer/manifests/motorola-droidx-logos.js";
	
	/**
	 * Each key names a JSON field and is reused as the key in every returned map; KEY_LOGO_PATH is
	 * read once from the manifest root, not from each entry.
	 */
	public static final String KEY_LOGO_PATH = "logo_path",
			KEY_LOGO_FILENAME = "filename",
			KEY_LOGO_NAME = "title",
			KEY_LOGO_URL = "url",
			KEY_LOGO_ICON = "icon",
			KEY_LOGO_AUTHOR = "author";
	
	private static final String TAG = "BootLogoManifestReader";
	
	/**
	 * Never returns null; every map holds all six keys.
	 */
	public static final List<HashMap<String, String>> getBootLogos(String url) {
		List<HashMap<String, String>> bootLogos = new ArrayList<HashMap<String, String>>();
		String json = NetworkUtil.readFromUrl(url);
		try {
			//Create json object
			JSONObject jObject = new JSONObject(json);
			//Get the logo path
			String logoPath = jObject.getString(KEY_LOGO_PATH);
			//Get the logos array
			JSONArray logos = jObject.getJSONArray("logos");
			//Iterate though each logo
			for (int index = 0; index < logos.length(); index++) {
			  try {
			    // A missing key or malformed entry is skipped, and the other logos are kept.
			    JSONObject object = logos.getJSONObject(index);
			    String name = object.getString(KEY_LOGO_NAME);
			    String logoUrl = object.getString(KEY_LOGO_URL);
			    String icon = object.getString(KEY_LOGO_ICON);
			    String author = object.getString(KEY_LOGO_AUTHOR);
			    String filename = object.getString(KEY_LOGO_FILENAME);
			    HashMap<String, String> bootLogo = new HashMap<>();
			    bootLogo.put(KEY_LOGO_NAME, name);
			    bootLogo.put(KEY_LOGO_URL, logoUrl);
			    bootLogo.put(KEY_LOGO_ICON, icon);
			    bootLogo.put(KEY_LOGO_AUTHOR, author);
			    bootLogo.put(KEY_LOGO_FILENAME, filename);
			    bootLogo.put(KEY_LOGO_PATH, logoPath);
			    bootLogos.add(bootLogo);
			  } catch (JSONException e) {
			    Log.i(TAG, "Skipping logo entry " + index + " in " + url, e);
			  }
			}
		} catch (JSONException e) {
			// Only failures before the loop reach here, so the list is still empty.
			Log.i(TAG, "Failed parsing " + url, e);
		}
		// Lowercasing both titles puts "apple" before "Banana", whereas plain compareTo would put
		// uppercase "B" first; every entry has a title because entries without one were skipped.
		Collections.sort(bootLogos, new Comparator<HashMap<String, String>>() {
			@Override
			public int compare(HashMap<String, String> object1, HashMap<String, String> object2) {
				return object1.get(KEY_LOGO_NAME).toLowerCase().compareTo(object2.get(KEY_LOGO_NAME).toLowerCase());
			}
		});
		return bootLogos;
	}
	
}
