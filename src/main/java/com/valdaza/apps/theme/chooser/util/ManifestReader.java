/*
 * Downloads the theme manifest as JSON and turns each entry of its "themes" array into a Theme, in
 * array order. Any failure while reading, parsing or looking up a required key stops the loop and
 * is logged. The list then holds only the themes built before it, possibly none; the method never
 * returns null.
 */
package com.valdaza.apps.theme.chooser.util;

import android.util.Log;

import com.valdaza.apps.theme.chooser.types.Theme;
import com.valdaza.apps.util.download.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManifestReader {

	private static final String KEY_THEME_ARRAY = "themes";
	
	public static final String THEME_CHOOSER_MANIFEST = "https://themes.example/romtoolbox/tmobile_themes/tmobile-themes.js";
	
	public static final List<Theme> getThemeList() {
		List<Theme> themes = new ArrayList<Theme>();
		String jsonString = NetworkUtil.readFromUrl(ManifestReader.THEME_CHOOSER_MANIFEST);
		JSONObject json;
		try {
			json = new JSONObject(jsonString);
			JSONArray jThemes = json.getJSONArray(KEY_THEME_ARRAY);
			for (int i = 0; i < jThemes.length(); ++i) {
				JSONObject jTheme = jThemes.getJSONObject(i);
				String packageName = jTheme.getString("package_name");
				String name = jTheme.getString("name");
				String price = jTheme.getString("price");
				String icon = jTheme.getString("icon");
				String developer = jTheme.getString("developer");
				String marketUrl = jTheme.getString("market_url");
				// Developer URL, developer email and the minimum download count are optional: a
				// missing key yields an empty string or 0 instead of throwing, while every
				// getString key is required.
				String devUrl = jTheme.optString("developer_url");
				String downloads = jTheme.getString("downloads");
				int minDownloads = jTheme.optInt("downloads_min");
				String devEmail = jTheme.optString("developer_email");
				String rating = jTheme.getString("rating");
				String description = jTheme.getString("description");
				JSONArray jScreenshots = jTheme.getJSONArray("screenshots");
				// Screenshot URLs are copied into an array of the same length, keeping their
				// order.
				String[] screenshots = new String[jScreenshots.length()];
				for (int j = 0; j < jScreenshots.length(); ++j)
					screenshots[j] = jScreenshots.getString(j);
				themes.add(new Theme(packageName, name, price, icon, developer, marketUrl, devUrl, devEmail, rating, downloads, minDownloads, description, screenshots));
			}
		} catch (JSONException e) {
			Log.e("ManifestReader", "Failed parsing " + THEME_CHOOSER_MANIFEST, e);
		} catch (Exception e) {
			Log.e("ManifestReader", "Failed parsing " + THEME_CHOOSER_MANIFEST, e);
		}
		return themes;
	}

}
