/*
 * Downloads and parses the JSON theme catalogue at two levels. parseManifestsForDevice reads the
 * fixed catalogue URL, keeps the entries whose devices array names the given device or "*", and
 * returns them as maps sorted by title. parseThemeList reads one manifest URL and turns each entry
 * of its themes array into a map, copying the top-level donate_link into every entry. On a
 * JSONException both methods log it and return the entries built so far, so a malformed entry ends
 * the parse instead of being skipped.
 */
package com.valdaza.apps.icon.changer.themes;

import android.util.Log;

import com.valdaza.apps.util.download.HttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeManifestParser {
	
	/**
	 * Fixed address of the device catalogue that lists every manifest.
	 */
	private final static String manifest = "https://themes.example/theme-manager/manifests/themes.js";

	public final static List<HashMap<String, Object>> parseManifestsForDevice(String device) {
		List<HashMap<String, Object>> manifests = new ArrayList<HashMap<String, Object>>();
		String manifests_js = HttpUtils.fetchUrlText(ThemeManifestParser.manifest);
		try {
			JSONArray jsonManifests = new JSONObject(manifests_js).getJSONArray("manifests");
			for (int i = 0; i < jsonManifests.length(); i++) {
				// getString, getBoolean and getJSONArray throw on a missing key, so manifest,
				// title, description, premium, icon and devices are all required in each entry.
				JSONObject m = jsonManifests.getJSONObject(i);
				String dir = m.getString("manifest");
				String title = m.getString("title");
				String description = m.getString("description");
				boolean premium = m.getBoolean("premium");
				String icon = m.getString("icon");
				JSONArray jsonDevices = m.getJSONArray("devices");
				String[] devices = new String[jsonDevices.length()];
				boolean parseTheme = false;
				for (int j = 0; j < jsonDevices.length(); j++) {
					// The loop goes on after a match so the stored devices array is complete; for
					// example devices ["a","b"] matches only a device named exactly a or b, and
					// ["*"] matches any device.
					devices[j] = jsonDevices.getString(j);
					// "*" matches every device
					if (devices[j].equals(device) ||
							devices[j].equals("*"))
						parseTheme = true;
				}
				if (parseTheme) {
					HashMap<String, Object> entry = new HashMap<String, Object>();
					entry.put("manifest", dir);
					entry.put("title", title);
					entry.put("description", description);
					entry.put("premium", premium);
					entry.put("icon", icon);
					entry.put("devices", devices);
					manifests.add(entry);
				}
			}
			// Sorts by title; an exception skips this step, so partial results come back in file
			// order.
			Collections.sort(manifests, new ThemeTitleComparator());
		} catch (JSONException e) {
			Log.e("ThemeList::ManifestParser", "Failed parsing " + ThemeManifestParser.manifest, e);
		}
		return manifests;
	}

	public final static List<HashMap<String, Object>> parseThemeList(String manifest) {
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		String list_js = HttpUtils.fetchUrlText(manifest);
		try {
			JSONObject jsonThemes = new JSONObject(list_js);
			// optString gives an empty string for a missing key, so donate_link, version,
			// description and developer are optional while title and url are required.
			String donate_link = jsonThemes.optString("donate_link");
			JSONArray array = jsonThemes.getJSONArray("themes");
			for (int i = 0; i < array.length(); i++) {
				JSONObject theme = array.getJSONObject(i);
				String title = theme.getString("title");
				String version = theme.optString("version");
				String description = theme.optString("description");
				String developer = theme.optString("developer");
				String url = theme.getString("url");
				// screenshots and densities stay null when their arrays are absent, and the null
				// is stored in the entry.
				String[] screenshots = null;
				String[] densities = null;
				JSONArray jsonScreenshots = theme.optJSONArray("screenshots");
				JSONArray jsonDensities = theme.optJSONArray("densities");
				
				if (jsonScreenshots != null) {
					screenshots = new String[jsonScreenshots.length()];
					for (int j = 0; j < jsonScreenshots.length(); j++)
						screenshots[j] = jsonScreenshots.getString(j);
				}

				if (jsonDensities != null) {
					densities = new String[jsonDensities.length()];
					for (int j = 0; j < jsonDensities.length(); j++)
						densities[j] = jsonDensities.getString(j);
				}

				HashMap<String, Object> entry = new HashMap<String, Object>();
				entry.put("donate_link", donate_link);
				entry.put("title", title);
				entry.put("version", version);
				entry.put("description", description);
				entry.put("developer", developer);
				entry.put("url", url);
				entry.put("screenshots", screenshots);
				entry.put("densities", densities);
				list.add(entry);
			}
		} catch (JSONException e) {
			Log.e("ThemeList::ManifestParser", "Failed parsing " + ThemeManifestParser.manifest, e);
		}
		return list;
	}
}
