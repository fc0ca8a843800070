/*
 * Downloads a JSON ad configuration from one URL and turns it into an AdConfig. downloadText
 * returns the body as a string, and parseConfig reads each field with strict getters. A missing or
 * mistyped key, or an empty body, makes every field take a built-in default instead. Both calls do
 * blocking network I/O, so AdManager.fetchConfig runs them on a worker thread.
 */
package com.valdaza.ads;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdParser {
	private String url;

	public AdParser(String url) {
		this.url = url;
	}

	/**
	 * Reads character by character, decoding UTF-8. On a bad URL or an I/O error it logs and
	 * returns what was read so far, which is empty if the failure came before any data.
	 */
	public static String downloadText(String url) {
		StringBuilder b = new StringBuilder();
		try {
			InputStream is = new URL(url).openStream();
			try {
				BufferedReader r = new BufferedReader(new InputStreamReader(is,
						Charset.forName("UTF-8")));

				int c;
				while ((c = r.read()) != -1)
					b.append((char) c);
			} finally {
				// The finally block closes the stream even when reading throws.
				is.close();
			}
		} catch (MalformedURLException e) {
			Log.d("AdParser", "Failed reading url " + url, e);
		} catch (IOException e) {
			Log.d("AdParser", "Failed reading url " + url, e);
		}
		return b.toString();
	}

	public AdConfig parseConfig() {
		AdConfig config = new AdConfig();

		String json = downloadText(url);
		try {
			// An empty or non-JSON body throws here and goes straight to the defaults.
			JSONObject jsonObject = new JSONObject(json);

			// get json array
			JSONArray sdkVersionArray = jsonObject.getJSONArray("admob_sdk_versions");
			int[] sdkVersionInts = new int[sdkVersionArray.length()];
			for (int i = 0; i < sdkVersionInts.length; i++)
				sdkVersionInts[i] = sdkVersionArray.getInt(i);

			// set the config fields from the json
			config.setEnableAds(jsonObject.getBoolean("enable_ads"));
			config.setEnableAdmob(jsonObject.getBoolean("enable_admob"));
			config.setMaxAdmobSdkVersion(jsonObject.getInt("max_admob_sdk_version"));
			config.setAdmobSdkVersions(sdkVersionInts);
			config.setAdmobPublisherId(jsonObject.getString("admob_publisher_id"));
			
			config.setInAppAd(jsonObject.getBoolean("inapp_ad"));
			config.setInAppUrl(jsonObject.getString("inapp_url"));
			config.setAdBanner(jsonObject.getString("ad_banner"));
			
			config.setPopupAd(jsonObject.getBoolean("popup_ad"));
			config.setPopupAdId(jsonObject.getInt("popup_ad_id"));
			config.setPopupMinUses(jsonObject.getInt("popup_min_uses"));

			config.setPopupTitle(jsonObject.getString("popup_title"));
			config.setPopupMessage(jsonObject.getString("popup_ad_message"));
			config.setPopupPositiveText(jsonObject.getString("popup_ad_positive_button_text"));
			config.setPopupNegativeText(jsonObject.getString("popup_ad_negative_button_text"));
			config.setPopupWhichBtn(jsonObject.getInt("popup_which_btn"));
			config.setPopupUrl(jsonObject.getString("popup_ad_url"));
		} catch (JSONException e) {
			Log.e("AdParser", "Failed parsing " + url, e);

			// defaults
			config.setEnableAds(true);
			config.setEnableAdmob(true);
			config.setMaxAdmobSdkVersion(10);
			config.setAdmobSdkVersions(AdConfig.SUPPORTED_SDK_VERSIONS);
			config.setAdmobPublisherId(AdConfig.DEFAULT_PUBLISHER_ID);

			config.setInAppAd(true);
			config.setInAppUrl("market://details?id=com.example.liberty.toolboxpro");
			config.setAdBanner("");
			// With the popup off, the empty popup texts below are never shown.
			config.setPopupAd(false);
			config.setPopupAdId(1);
			config.setPopupMinUses(2);

			config.setPopupTitle("");
			config.setPopupMessage("");
			config.setPopupPositiveText("");
			config.setPopupNegativeText("");
			config.setPopupWhichBtn(0);
			config.setPopupUrl("");
		} 

		return config;
	}
}
