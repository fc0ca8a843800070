/*
 * Holds store listing details for one app, filled from an Intent's extras, a Bundle, or a HashMap
 * keyed by the names in LOOKUP_KEYS. The Intent constructor hands its extras to the Bundle
 * constructor. Fields that a source does not supply keep their Java defaults, which are null or 0.
 * Each constructor then replaces an empty price with "Free". The nested MarketComments keeps
 * reviews as parallel lists, built from arrays or Intent extras and extended later with
 * addComments.
 */
package com.valdaza.apps.app.manager.types;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings({"unused", "ConstantConditions"})
public class MarketInfo {

	// The HashMap constructor reads these keys only by index, so reordering or inserting entries
	// changes which field each key feeds; for example, index 10 is package_name and 16 is title.
	private static final String[] LOOKUP_KEYS = { "cat_int", "cat_type", "category", "content_rating", "description", "downloads", "featured_graphic", "market_source",
			"market_update", "min_sdk", "package_name", "price", "promo_video", "rating", "screenshots", "size", "title", "version", "website", "version_code",
			"developer", "number_ratings", "price_currency", "price_numeric", "icon", "icon_72", "deep_link", "market_url" };

	public String appId;
	public String appTitle;
	public String category;
	public String type;
	public String iconUrl;
	public String largeIconUrl;
	public String packageName;
	public String creator;
	public long installSize;
	public String creatorId;
	public int versionCode;
	public String senderId;
	public String promoVideo;
	public String developerWebsite;
	public String developerEmail;
	public String recentChanges;
	public String description;
	public String version;
	public int screenshotCount;
	public String[] screenshotUrls;
	public String[] thumnailUrls;
	public String rating;
	public int ratingCount;
	public String downloadText;
	public int downloadCount;
	public String price;
	public String currency;
	public String[] permissions;
	public MarketComments marketComments;

	public MarketInfo(Intent intentFromInstaller) {
		this(intentFromInstaller.getExtras());
	}

	// A missing string key leaves its field null, and a missing int or long key leaves it 0,
	// because those are Bundle's defaults. The key names here differ from LOOKUP_KEYS
	// (ratings_count rather than number_ratings), so a map and a Bundle are not interchangeable.
	public MarketInfo(Bundle b) {
		packageName = b.getString("package_name");
		appTitle = b.getString("title");
		appId = b.getString("id");
		category = b.getString("category");
		type = b.getString("app_type");
		creator = b.getString("creator");
		creatorId = b.getString("creator_id");
		version = b.getString("version");
		versionCode = b.getInt("version_code");
		rating = b.getString("rating");
		ratingCount = b.getInt("ratings_count");
		description = b.getString("description");
		price = b.getString("price");
		currency = b.getString("currency");
		developerEmail = b.getString("email");
		developerWebsite = b.getString("website");
		downloadCount = b.getInt("download_count");
		downloadText = b.getString("download_text");
		installSize = b.getLong("install_size");
		permissions = b.getStringArray("permissions");
		promoVideo = b.getString("promo_video");
		recentChanges = b.getString("recent_changes");
		screenshotCount = b.getInt("screenshot_count");
		senderId = b.getString("sender_id");
		// An absent or empty price becomes "Free", and an absent or empty currency becomes "USD".
		if (price == null || price.equals("")) {
			price = "Free";
		}
		if (currency == null || currency.equals("")) {
			currency = "USD";
		}
	}

	// Each field is read in its own try block, so a missing key or a wrongly typed value leaves
	// only that field at its default. For example, if version_code is absent, the null cannot
	// unbox to int, the exception is swallowed, and versionCode stays 0.
	public MarketInfo(HashMap<String, Object> info) {
		try {
			packageName = (String) info.get(LOOKUP_KEYS[10]);
		} catch (Exception ignore) {
		}
		try {
			appTitle = (String) info.get(LOOKUP_KEYS[16]);
		} catch (Exception ignore) {
		}
		try {
			// The map has no separate id key, so appId repeats the package name read just above;
			// creatorId does the same with creator below.
			appId = packageName;
		} catch (Exception ignore) {
		}
		try {
			category = (String) info.get(LOOKUP_KEYS[2]);
		} catch (Exception ignore) {
		}
		try {
			creator = (String) info.get(LOOKUP_KEYS[20]);
		} catch (Exception ignore) {
		}
		try {
			creatorId = creator;
		} catch (Exception ignore) {
		}
		try {
			version = (String) info.get(LOOKUP_KEYS[17]);
		} catch (Exception ignore) {
		}
		try {
			versionCode = (Integer) info.get(LOOKUP_KEYS[19]);
		} catch (Exception ignore) {
		}
		try {
			// The rating must be stored as a Double, so 4.5 becomes "4.5"; a missing value or an
			// Integer throws and leaves rating null.
			rating = Double.toString((Double) info.get(LOOKUP_KEYS[13]));
		} catch (Exception ignore) {
		}
		try {
			ratingCount = (Integer) info.get(LOOKUP_KEYS[21]);
		} catch (Exception ignore) {
		}
		try {
			description = (String) info.get(LOOKUP_KEYS[4]);
		} catch (Exception ignore) {
		}
		try {
			price = (String) info.get(LOOKUP_KEYS[11]);
		} catch (Exception ignore) {
		}
		try {
			developerEmail = (String) info.get("developer_email");
		} catch (Exception ignore) {
		}
		try {
			developerWebsite = (String) info.get("website");
		} catch (Exception ignore) {
		}
		try {
			downloadText = (String) info.get(LOOKUP_KEYS[5]);
		} catch (Exception ignore) {
		}
		try {
			// Only a Long is accepted here; an Integer size throws ClassCastException and
			// installSize stays 0.
			installSize = (Long) info.get(LOOKUP_KEYS[15]);
		} catch (Exception ignore) {
		}
		try {
			promoVideo = (String) info.get(LOOKUP_KEYS[12]);
		} catch (Exception ignore) {
		}
		try {
			// The count is the length of the screenshots array. The next two fields hold that same
			// array object.
			screenshotCount = ((String[]) info.get(LOOKUP_KEYS[14])).length;
		} catch (Exception ignore) {
		}
		try {
			screenshotUrls = (String[]) info.get(LOOKUP_KEYS[14]);
		} catch (Exception ignore) {
		}
		try {
			thumnailUrls = (String[]) info.get(LOOKUP_KEYS[14]);
		} catch (Exception ignore) {
		}
		try {
			senderId = (String) info.get(LOOKUP_KEYS[10]);
		} catch (Exception ignore) {
		}
		try {
			iconUrl = (String) info.get(LOOKUP_KEYS[25]);
		} catch (Exception ignore) {
		}
		try {
			largeIconUrl = (String) info.get(LOOKUP_KEYS[24]);
		} catch (Exception ignore) {
		}
		// Type and currency are fixed for this source, whatever the map holds.
		type = "App";
		currency = "USD";
		if (TextUtils.isEmpty(price)) {
			price = "Free";
		}
	}

	// Five lists where each index should describe one comment: author, text, time, rating and user
	// id.
	public static class MarketComments {
		public List<String> authors;
		public List<String> comments;
		public List<Long> times;
		public List<Integer> ratings;
		public List<String> ids;

		public MarketComments(String[] author, String[] text, long[] date, int[] rating, String[] id) {
			authors = new ArrayList<String>();
			comments = new ArrayList<String>();
			ids = new ArrayList<String>();
			times = new ArrayList<Long>();
			ratings = new ArrayList<Integer>();
			// If any of the five arrays is absent, the lists stay empty but non-null, so
			// addComments can still append to them. The array lengths are not compared, so the
			// lists line up by index only when the sender supplies arrays of equal length.
			if (author == null || text == null || date == null || id == null || rating == null) {
				return;
			}
			authors.addAll(Arrays.asList(author));
			comments.addAll(Arrays.asList(text));
			ids.addAll(Arrays.asList(id));
			for (long d : date) {
				times.add(d);
			}
			for (int r : rating) {
				ratings.add(r);
			}
		}

		public MarketComments(Intent intentFromInstaller) {
			final String[] text = intentFromInstaller.getStringArrayExtra("comments_text_array");
			final int[] rating = intentFromInstaller.getIntArrayExtra("comments_rating_array");
			final String[] author = intentFromInstaller.getStringArrayExtra("comments_author_array");
			final long[] date = intentFromInstaller.getLongArrayExtra("comments_time_array");
			final String[] id = intentFromInstaller.getStringArrayExtra("comments_userid_array");
			authors = new ArrayList<String>();
			comments = new ArrayList<String>();
			ids = new ArrayList<String>();
			times = new ArrayList<Long>();
			ratings = new ArrayList<Integer>();
			if (author == null || text == null || date == null || id == null || rating == null) {
				return;
			}
			authors.addAll(Arrays.asList(author));
			comments.addAll(Arrays.asList(text));
			ids.addAll(Arrays.asList(id));
			for (long d : date) {
				times.add(d);
			}
			for (int r : rating) {
				ratings.add(r);
			}
		}

		/**
		 * Appends a further batch after the existing entries. A batch that lacks any of its five
		 * arrays is skipped entirely rather than partly added.
		 */
		public void addComments(Intent intent) {
			final String[] text = intent.getStringArrayExtra("comments_text_array");
			final int[] rating = intent.getIntArrayExtra("comments_rating_array");
			final String[] author = intent.getStringArrayExtra("comments_author_array");
			final long[] date = intent.getLongArrayExtra("comments_time_array");
			final String[] id = intent.getStringArrayExtra("comments_userid_array");
			if (author == null || text == null || date == null || id == null || rating == null) {
				return;
			}
			authors.addAll(Arrays.asList(author));
			comments.addAll(Arrays.asList(text));
			ids.addAll(Arrays.asList(id));
			for (long d : date) {
				times.add(d);
			}
			for (int r : rating) {
				ratings.add(r);
			}
		}
	}
}
