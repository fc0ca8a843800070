/*
 * Downloads a JSON catalogue of themes and turns each entry of its themes array into a Theme,
 * returning the list in catalogue order. Parse failures are logged and never thrown, so the caller
 * always gets a list, possibly empty.
 */
package com.valdaza.apps.theme.chooser.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valdaza.apps.theme.chooser.model.Theme;
import com.valdaza.apps.util.download.Downloader2;

public class ThemeLoader {
    public static final List<Theme> fetchThemes() {

        List<Theme> themes = new ArrayList<Theme>();

        JSONArray array = null;
        String result = Downloader2.download("http://files.example/themes/tmobile-themes.js");
        try {
            JSONObject json = new JSONObject(result);
            array = json.getJSONArray("themes");
            // Entries are added one at a time. If a later entry lacks a required key, the
            // JSONException ends the loop, and the themes already parsed are still returned.
            for (int i = 0; i < array.length(); i++) {
                JSONObject themeJson = array.getJSONObject(i);
                String packageName = themeJson.getString("package_name");
                String name = themeJson.getString("name");
                String price = themeJson.getString("price");
                String icon = themeJson.getString("icon");
                String developer = themeJson.getString("developer");
                String marketUrl = themeJson.getString("market_url");
                // Optional keys use opt calls, which give an empty string or 0 when the key is
                // absent instead of failing the entry.
                String developerUrl = themeJson.optString("developer_url");
                String downloads = themeJson.getString("downloads");
                // This value becomes the Theme's downloadCount, and 0 when absent. Because it is
                // not -1, getDownloadCount returns it directly instead of parsing the downloads
                // text.
                int downloadMin = themeJson.optInt("downloads_min");
                String developerEmail = themeJson.optString("developer_email");
                String rating = themeJson.getString("rating");
                String description = themeJson.getString("description");
                JSONArray screenshotsArray = themeJson.getJSONArray("screenshots");
                String[] screenshots = new String[screenshotsArray.length()];
                for (int j = 0, l = screenshots.length; j < l; j++) {
                    screenshots[j] = screenshotsArray.getString(j);
                }
                themes.add(new Theme(packageName, name, price, icon, developer, marketUrl, developerUrl, developerEmail, rating, downloads, downloadMin, description, screenshots));
            }
        } catch (JSONException e) {
            Log.e("ManifestReader", "Failed parsing http://files.example/themes/tmobile-themes.js", e);
        } catch (Exception e) {
            Log.e("ManifestReader", "Failed parsing http://files.example/themes/tmobile-themes.js", e);
        }
        return themes;
    }
}
