/*
 * Downloads a JSON logo manifest and turns each entry into a string map holding its title, url,
 * icon, author and filename, plus the manifest-wide logo_path. The list is then sorted by title
 * without regard to case. An entry missing any of those fields is logged and skipped. A JSON error
 * at the top level, such as a missing logo_path or logos, is logged and yields an empty list.
 */
package com.valdaza.boot.logos.core;

import android.util.Log;

import com.valdaza.apps.util.download.HttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogoManifestReader {

    private static final String TAG = "BootLogoManifestReader";

    public static final List<HashMap<String, String>> parseManifest(String url) {

        final List<HashMap<String, String>> logos = new ArrayList<HashMap<String, String>>();

        final String data = HttpUtils.fetchUrlText(url);

        try {

            final JSONObject json = new JSONObject(data);

            // logo_path is read once and copied into every entry map, so each map carries
            // everything needed to place its file.
            final String logoPath = json.getString("logo_path");

            final JSONArray jsonLogos = json.getJSONArray("logos");

            for (int i = 0; i < jsonLogos.length(); i++) {
              // The per-entry try means one malformed entry, for example one with no author, is
              // skipped while the rest are kept.
              try {
                final JSONObject jsonLogo = jsonLogos.getJSONObject(i);

                final String title = jsonLogo.getString("title");
                final String downloadUrl = jsonLogo.getString("url");
                final String previewUrl = jsonLogo.getString("icon");
                final String author = jsonLogo.getString("author");
                final String filename = jsonLogo.getString("filename");

                final HashMap<String, String> logo = new HashMap<String, String>();

                logo.put("title", title);
                logo.put("url", downloadUrl);
                logo.put("icon", previewUrl);
                logo.put("author", author);
                logo.put("filename", filename);
                logo.put("logo_path", logoPath);

                logos.add(logo);
              } catch (JSONException e) {
                Log.i(TAG, "Skipping logo entry " + i + " in " + url, e);
              }
            }

        } catch (JSONException e) {
            Log.i(TAG, "Failed parsing " + url, e);
        }

        // Sorting also runs after a parse failure, where it just sorts whatever entries were
        // collected before the error.
        Collections.sort(logos, new LogoTitleComparator());
        
        return logos;
    }

}
