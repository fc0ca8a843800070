/*
 * Fetches an app's store metadata over HTTP for one package name and turns the JSON reply into a
 * map keyed by a fixed list of attribute names. JSON arrays become String arrays, and every other
 * value is stored as the parser returned it.
 */
package com.valdaza.apps.app.manager.share;

import android.util.Log;

import com.valdaza.apps.util.download.Downloader2;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

 public class MarketLookup {
 
    /**
     * Keys read from the reply, in this order. After a successful parse, each one is present in
     * the map, with a null value when the reply lacks it.
     */
    private static final String[] attributeKeys = {
        "cat_int",
        "cat_type",
        "category",
        "content_rating",
        "description",
        "downloads",
        "featured_graphic",
        "market_source",
        "market_update",
        "min_sdk",
        "package_name",
        "price",
        "promo_video",
        "rating",
        "screenshots",
        "size",
        "title",
        "version",
        "website",
        "version_code",
        "developer",
        "number_ratings",
        "price_currency",
        "price_numeric",
        "icon",
        "icon_72",
        "deep_link",
        "market_url"
    };
 
    public static HashMap<String, Object> lookup(String package_name) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        String url = "http://42matters.com/api/1/apps/lookup.json?p=" + package_name + "&access_token=YOUR_ACCESS_TOKEN";
        String response = Downloader2.download(url);
        // the access token is left out of the log
        Log.i("FourtyTwoMattersApi", "url: " + url.substring(0, url.indexOf("&access_token=")));
        Log.i("FourtyTwoMattersApi", "response:\n" + response);
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                for (String key : attributeKeys) {
                    Object object = json.opt(key);
                    if (object != null && object instanceof JSONArray) {
                        int size = ((JSONArray) object).length();
                        String[] array = new String[size];
                        // Copies each array element into a String[], so a screenshots list of
                        // three URLs becomes a String[3].
                        for (int i = 0; i < size; i++) {
                            array[i] = ((JSONArray) object).getString(i);
                        }
                        map.put(key, array);
                    } else {
                        // A missing key stores Java null here. A JSON null is stored as
                        // JSONObject.NULL, which is a non-null object.
                        map.put(key, object);
                    }
                }
            } catch (JSONException e) {
            }
        }
        // An empty map means the download returned null or the reply was not a JSON object. A
        // JSONException inside the loop keeps the keys stored before it.
        return map;
    }
 
}
