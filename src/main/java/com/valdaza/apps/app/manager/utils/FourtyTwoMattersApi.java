/*
 * Fetches app metadata for one package from a remote JSON lookup service and turns results into
 * plain maps and MarketInfo objects. getPackageDetails builds the request URL from the package
 * name and the access token, reads the body through NetworkUtil, and copies each field named in
 * LOOKUP_KEYS into a HashMap. convertQueryResultsToMarketInfoList then wraps such maps one by one
 * in MarketInfo.
 */
package com.valdaza.apps.app.manager.utils;

import android.util.Log;

import com.valdaza.apps.app.manager.types.MarketInfo;
import com.valdaza.apps.util.download.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FourtyTwoMattersApi {

	public static final String ACCESS_TOKEN = "YOUR_ACCESS_TOKEN";
	/**
	 * Starts with "&" because it is appended after the "?p=" query parameter in getPackageDetails.
	 */
	public static final String ACCESS_TOKEN_STR = "&access_token=" + ACCESS_TOKEN;
	public static final String LOOKUP_URL = "http://42matters.com/api/1/apps/lookup.json";
	public static final String SEARCH_URL = "http://42matters.com/api/1/apps/search.json";
	/**
	 * Fields copied from a lookup response; a key absent from the response is still put into the
	 * result map, with a null value.
	 */
	private static final String[] LOOKUP_KEYS = new String[] {
			"cat_int",
			"cat_type",
			"category",
			"content_rating",
			"description",					"downloads",
			"featured_graphic",
			"market_source",
			"market_update",
			"min_sdk",
			"package_name",
			"price",
			"promo_video",
			"rating",							"screenshots",
			"size",							"title",
			"version",						"website",
			"version_code",					"developer",
			"number_ratings",				"price_currency",
			"price_numeric",
			"icon",							"icon_72",
			"deep_link",					"market_url" };

	/**
	 * A null results list yields an empty list rather than null, and the order of the input maps
	 * is kept.
	 */
	public static List<MarketInfo> convertQueryResultsToMarketInfoList(List<HashMap<String, Object>> results) {
		List<MarketInfo> appList = new ArrayList<MarketInfo>();
		if (results != null) {
			for (HashMap<String, Object> result : results) {
				appList.add(new MarketInfo(result));
			}
		}
		return appList;
	}
	
	/**
	 * Returns an empty map when the read returns null or the body is not a JSON object; if a
	 * JSONException is thrown partway through the loop, keys copied before it stay in the map.
	 */
	public static HashMap<String, Object> getPackageDetails(String pkg) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		
		String url = LOOKUP_URL + "?p=" + pkg + ACCESS_TOKEN_STR;
		String websiteresponse = NetworkUtil.readFromUrl(url);
		// Logs the URL without the access-token part.
		Log.i("FourtyTwoMattersApi", "url: " + LOOKUP_URL + "?p=" + pkg);
		Log.i("FourtyTwoMattersApi", "response:\n" + websiteresponse);
		if (websiteresponse != null) {
			try {
				JSONObject response = new JSONObject(websiteresponse);
				for (String key : LOOKUP_KEYS) {
					Object found = response.opt(key);
					// JSON arrays become String[] so callers get plain Java types, e.g. a
					// two-element screenshots array becomes a String[] of length 2.
					if (found != null && found instanceof JSONArray) {
						JSONArray array = (JSONArray) found;
						String[] strings = new String[array.length()];
						for (int i = 0; i < strings.length; i++) {
							strings[i] = array.getString(i);		
						}
						data.put(key, strings);
					} else {
						data.put(key, found);
					}
				}
			} catch (JSONException e) {}
		}
		return data;
	}

	public static final void printLetters() {
		String[] string = new String[] {
				"a",
				"b",
				"c"
		};
		
		for (int i = 0; i < 3; i++) {
			String letter = string[i];
			System.out.println(letter);
		}
	}

}
