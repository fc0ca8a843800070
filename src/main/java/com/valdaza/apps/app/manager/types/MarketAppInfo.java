/*
 * Holds one app's store listing, filled either from an Intent or Bundle with fixed extra keys or
 * from a loosely typed map. The Bundle path reads each field directly and falls back to "Free" and
 * "USD" when price or currency is blank. The map path casts each value in its own try block, so a
 * missing or wrongly typed entry leaves only that field at its default. It also copies id,
 * creatorId and senderId from other fields and sets appType and currency itself.
 */
package com.valdaza.apps.app.manager.types;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 
 * AppInformation
 */
public class MarketAppInfo {

	public Comments comments;
	public String packageName, title, id, category, appType, creator,
			creatorId, version, rating, description, price, currency, email,
			website, downloadText, promoVideo, recentChanges, senderId,
			iconUrl, icon72Url;
	public String[] permissions, screenshots, screenshotsAlt;
	public int versionCode, ratingsCount, screenshotCount, downloadCount;
	public long installSize;

	private static final String[] MARKET_KEYS = { "cat_int", "cat_type",
			"category", "content_rating", "description", "downloads",
			"featured_graphic", "market_source", "market_update", "min_sdk",
			"package_name", "price", "promo_video", "rating", "screenshots",
			"size", "title", "version", "website", "version_code", "developer",
			"number_ratings", "price_currency", "price_numeric", "icon",
			"icon_72", "deep_link", "market_url" };

	/**
	 * Creates a new MarketAppInfo class
	 * 
	 * @param intent
	 *            App Intent
	 */
	public MarketAppInfo(Intent intent) {
		this(intent.getExtras());
	}

	/**
	 * Creates a new MarketAppInfo class
	 * 
	 * @param data
	 *            Bundle data
	 */
	public MarketAppInfo(Bundle data) {

		// The Bundle keys differ from the map keys, for example "ratings_count" here versus
		// "number_ratings" there. Missing ints and longs read as 0 and missing strings as null.
		packageName = data.getString("package_name");
		title = data.getString("title");
		id = data.getString("id");
		category = data.getString("category");
		appType = data.getString("app_type");
		creator = data.getString("creator");
		creatorId = data.getString("creator_id");
		version = data.getString("version");
		versionCode = data.getInt("version_code");
		rating = data.getString("rating");
		ratingsCount = data.getInt("ratings_count");
		description = data.getString("description");
		price = data.getString("price");
		currency = data.getString("currency");
		email = data.getString("email");
		website = data.getString("website");
		downloadCount = data.getInt("download_count");
		downloadText = data.getString("download_text");
		installSize = data.getLong("install_size");
		permissions = data.getStringArray("permissions");
		promoVideo = data.getString("promo_video");
		recentChanges = data.getString("recent_changes");
		screenshotCount = data.getInt("screenshot_count");
		senderId = data.getString("sender_id");

		// An empty or null price is shown as "Free". Currency becomes "USD" only when it is blank
		// here, while the map constructor always sets it.
		if (price == null || price.equals(""))
			price = "Free";
		if (currency == null || currency.equals(""))
			currency = "USD";

	}

	/**
	 * Creates a new MarketAppInfo class
	 * 
	 * @param data
	 *            map data
	 */
	public MarketAppInfo(HashMap<String, Object> data) {
		// A failed cast throws ClassCastException, and unboxing a missing Integer, Long or Double
		// throws NullPointerException. Either one skips only that field; for example, a null
		// "version_code" leaves versionCode at 0.
		try {
			packageName = (String) data.get("package_name");
		} catch (Exception e) {
		}
		try {
			title = (String) data.get("title");
		} catch (Exception e) {
		}
		try {
			// id is not read from the map. It reuses packageName, just as creatorId reuses creator
			// and senderId re-reads "package_name".
			id = packageName;
		} catch (Exception e) {
		}
		try {
			category = (String) data.get("category");
		} catch (Exception e) {
		}
		try {
			creator = (String) data.get("developer");
		} catch (Exception e) {
		}
		try {
			creatorId = creator;
		} catch (Exception e) {
		}
		try {
			version = (String) data.get("version");
		} catch (Exception e) {
		}
		try {
			versionCode = (Integer) data.get("version_code");
		} catch (Exception e) {
		}
		try {
			// The rating must be stored as a Double, which becomes text such as "4.5". Any other
			// type leaves rating null.
			rating = Double.toString((Double) data.get("rating"));
		} catch (Exception e) {
		}
		try {
			ratingsCount = (Integer) data.get("number_ratings");
		} catch (Exception e) {
		}
		try {
			description = (String) data.get("description");
		} catch (Exception e) {
		}
		try {
			price = (String) data.get("price");
		} catch (Exception e) {
		}
		try {
			email = (String) data.get("developer_email");
		} catch (Exception e) {
		}
		try {
			website = (String) data.get("website");
		} catch (Exception e) {
		}
		try {
			downloadText = (String) data.get("downloads");
		} catch (Exception e) {
		}
		try {
			// "size" must be a Long. An Integer value fails the cast, and installSize stays 0.
			installSize = (Long) data.get("size");
		} catch (Exception e) {
		}
		try {
			promoVideo = (String) data.get("promo_video");
		} catch (Exception e) {
		}
		try {
			// "screenshots" must be a String[]. screenshots and screenshotsAlt hold that same
			// array, and screenshotCount is its length, or 0 when the entry is absent.
			screenshotCount = ((String[]) data.get("screenshots")).length;
		} catch (Exception e) {
		}
		try {
			screenshots = ((String[]) data.get("screenshots"));
		} catch (Exception e) {
		}
		try {
			screenshotsAlt = ((String[]) data.get("screenshots"));
		} catch (Exception e) {
		}
		try {
			senderId = (String) data.get("package_name");
		} catch (Exception e) {
		}
		try {
			icon72Url = (String) data.get("icon_72");
		} catch (Exception e) {
		}
		try {
			iconUrl = (String) data.get("icon");
		} catch (Exception e) {
		}
		// appType and currency are fixed whatever the map holds, and after all the casts a null or
		// empty price becomes "Free".
		this.appType = "App";
		this.currency = "USD";
		if(TextUtils.isEmpty(price))
			price = "Free";
	}

}
