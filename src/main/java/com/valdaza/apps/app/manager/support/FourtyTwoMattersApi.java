/*
 * Fetches an app's store listing from a remote JSON lookup service by package name and flattens
 * the reply into a map keyed by LOOKUP_KEYS.
 */
package com.valdaza.apps.app.manager.support;

import android.util.Log;

import com.valdaza.apps.util.download.HttpUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FourtyTwoMattersApi {
	
	private static final String[] LOOKUP_KEYS = {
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
		"market_url",
	};
	
	/**
	 * Every one of the 28 lookup keys is put into the map, so a missing field appears with a null
	 * value. JSON arrays become String[] and other values keep their JSON type. A null response
	 * returns an empty map, and a parse error returns whatever keys were added before it.
	 */
	public static HashMap<String, Object> lookupApp(String packageName) {
		final HashMap<String, Object> map = new HashMap<String, Object>();
		
		final String url = "http://42matters.com/api/1/apps/lookup.json" + 
				"?p=" + packageName + 
				"&access_token=YOUR_ACCESS_TOKEN";
		
		final String response = HttpUtils.fetchUrlText(url);
		
		// The logged URL leaves out the access_token parameter.
		Log.i("FourtyTwoMattersApi", "url: " + "http://42matters.com/api/1/apps/lookup.json?p=" + packageName);
		Log.i("FourtyTwoMattersApi", "response:\n" + response);
		
		try {
			if (response != null) {
				final JSONObject jo = new JSONObject(response);
				
				for (String key : LOOKUP_KEYS) {
					final Object o = jo.opt(key);
					if (o != null && o instanceof JSONArray) {
						final int len = ((JSONArray)o).length();
						final String v[] = new String[len];
						for (int i = 0; i < len; i++) {
							v[i] = ((JSONArray)o).getString(i); 
						}
						map.put(key, v);
					} else {
						map.put(key, o);
					}
				}
			}
		} catch (JSONException e) {
			
		}
		
		return map;
	}
	
}
