/*
 * Holds one theme's store listing as strings, plus an optional cached icon and two numbers derived
 * lazily from those strings. A Theme can be built empty, from positional arguments, or from a
 * HashMap keyed by the KEY_ constants, and getThemeAsHashMap writes most fields back under the
 * same keys. The numeric rating and minimum download count are parsed from their strings on first
 * request and cached in fields where -1 means "not yet computed". Other classes read the fields
 * for display, and the list adapter stores a loaded icon back through setIcon.
 */
package com.valdaza.apps.theme.chooser.types;

import android.graphics.drawable.Drawable;

import java.util.HashMap;

public class Theme {
	
	/**
	 * These keys are shared by the map constructor and getThemeAsHashMap, so a key renamed in one
	 * place changes both.
	 */
	public static final String KEY_PACKAGE_NAME = "package_name";
	public static final String KEY_NAME = "name";
	public static final String KEY_PRICE = "price";
	public static final String KEY_ICON_URL = "icon";
	public static final String KEY_DEVELOPER = "developer";
	public static final String KEY_MARKET_URL = "market_url";
	public static final String KEY_DEVELOPER_URL = "developer_url";
	public static final String KEY_DEVELOPER_EMAIL = "developer_email";
	public static final String KEY_RATING = "rating";
	public static final String KEY_DOWNLOADS = "downloads";
	public static final String KEY_DOWNLOADS_MIN = "downloads_min";
	public static final String KEY_DESCRIPTION = "description";
	public static final String KEY_SCREENSHOTS = "screenshots";
	public static final String KEY_FAVORITE = "favorite";
    public static final String KEY_ICON = "icon_drawable";
	
	private String packageName;
	private String name;
	private String price;
	private String iconUrl;
	private String developer;
	private String marketUrl;
	private String developerUrl;
	private String developerEmail;
	private String rating;
	/**
	 * -1 marks the value as not yet parsed from rating.
	 */
	private float ratingValue = -1f;
	private String downloads;
	/**
	 * -1 marks the value as not yet parsed from downloads.
	 */
	private int minDownloads = -1;
	private String marketDescription;
	private String[] screenshotUrls;
	private boolean isFavorite;
    private Drawable icon;
	
	public Theme() {}
	
	@SuppressWarnings("unchecked")
	public Theme(HashMap<String, Object> map) {
		// See what data is present and what is not
		try {
			packageName = (String) map.get(KEY_PACKAGE_NAME);
		} catch (ClassCastException e) {}
		try {
			name = (String) map.get(KEY_NAME);
		} catch (ClassCastException e) {}
		try {
			price = (String) map.get(KEY_PRICE);
		} catch (ClassCastException e) {}
		try {
			iconUrl = (String) map.get(KEY_ICON_URL);
		} catch (ClassCastException e) {}
		try {
			developer = (String) map.get(KEY_DEVELOPER);
		} catch (ClassCastException e) {}
		try {
			marketUrl = (String) map.get(KEY_MARKET_URL);
		} catch (ClassCastException e) {}
		try {
			developerUrl = (String) map.get(KEY_DEVELOPER_URL);
		} catch (ClassCastException e) {}
		try {
			developerEmail = (String) map.get(KEY_DEVELOPER_EMAIL);
		} catch (ClassCastException e) {}
		try {
			rating = (String) map.get(KEY_RATING);
		} catch (ClassCastException e) {}
		try {
			downloads = (String) map.get(KEY_DOWNLOADS);
		} catch (ClassCastException e) {}
		try {
			marketDescription = (String) map.get(KEY_DESCRIPTION);
		} catch (ClassCastException e) {}
		try {
			screenshotUrls = (String[]) map.get(KEY_SCREENSHOTS);
		} catch (ClassCastException e) {}
		try {
			// Only a Boolean true counts as a favorite; a missing or non-Boolean value gives
			// false.
			isFavorite = Boolean.TRUE.equals(map.get(KEY_FAVORITE));
		} catch (ClassCastException e) {}
        try {
            icon = (Drawable) map.get(KEY_ICON);
        } catch (ClassCastException e) {}
	}
	
	/**
	 * The rating value is left at -1 so it is parsed on first use; descriptionHtml is stored as
	 * the market description.
	 */
	public Theme(String packageName, String name, String price, String iconUrl, String developer, String marketUrl,
            String developerUrl, String developerEmail, String rating, String downloads, int minDownloads,
            String descriptionHtml, String[] screenshotUrls) {
		this.packageName = packageName;
		this.name = name;
		this.price = price;
		this.iconUrl = iconUrl;
		this.developer = developer;
		this.marketUrl = marketUrl;
		this.developerUrl = developerUrl;
		this.developerEmail = developerEmail;
		this.rating = rating;
		this.downloads = downloads;
		this.minDownloads = minDownloads;
		this.marketDescription = descriptionHtml;
		this.screenshotUrls = screenshotUrls;
	}
	
	/**
	 * The rating value, minimum downloads and icon are not included, so a Theme rebuilt from this
	 * map parses rating and downloads again and has no icon.
	 */
	public HashMap<String, Object> getThemeAsHashMap() {
		HashMap<String, Object> themeHash = new HashMap<String, Object>();
		themeHash.put(KEY_PACKAGE_NAME, packageName);
		themeHash.put(KEY_NAME, name);
		themeHash.put(KEY_PRICE, price);
		themeHash.put(KEY_ICON_URL, iconUrl);
		themeHash.put(KEY_DEVELOPER, developer);
		themeHash.put(KEY_MARKET_URL, marketUrl);
		themeHash.put(KEY_DEVELOPER_URL, developerUrl);
		themeHash.put(KEY_DOWNLOADS, downloads);
		themeHash.put(KEY_DEVELOPER_EMAIL, developerEmail);
		themeHash.put(KEY_RATING, rating);
		themeHash.put(KEY_DESCRIPTION, marketDescription);
		themeHash.put(KEY_SCREENSHOTS, screenshotUrls);
		// Autoboxed to Boolean, which the map constructor's Boolean.TRUE.equals reads back as
		// true.
		themeHash.put(KEY_FAVORITE, isFavorite);
		return themeHash;
	}
	
	public float getRatingValue() {
		// Parsed once and then cached: " 4.2 " becomes 4.2, while a null or non-numeric rating
		// throws, is caught and becomes 4.5.
		if (ratingValue == (-1f)) {
			try {
				ratingValue = Float.parseFloat(rating.trim());
			} catch (Exception e) {
				ratingValue = 4.5f; // fallback when the rating can't be parsed
			}
		}
		return ratingValue;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getDeveloper() {
		return developer;
	}

	public void setDeveloper(String developer) {
		this.developer = developer;
	}

	public String getMarketUrl() {
		return marketUrl;
	}

	public void setMarketUrl(String marketUrl) {
		this.marketUrl = marketUrl;
	}

	public String getDeveloperUrl() {
		return developerUrl;
	}

	public void setDeveloperUrl(String developerUrl) {
		this.developerUrl = developerUrl;
	}

	public String getDeveloperEmail() {
		return developerEmail;
	}

	public void setDeveloperEmail(String developerEmail) {
		this.developerEmail = developerEmail;
	}

	public String getRating() {
		return rating;
	}

	/**
	 * The cached rating value is not reset, so after getRatingValue has run, a new rating string
	 * does not change it.
	 */
	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getDownloads() {
		return downloads;
	}

	/**
	 * The cached minimum is not reset, so once computed it ignores a new downloads string.
	 */
	public void setDownloads(String downloads) {
		this.downloads = downloads;
	}

	public String getMarketDescription() {
		return marketDescription;
	}

	public void setMarketDescription(String marketDescription) {
		this.marketDescription = marketDescription;
	}

	public String[] getScreenshotUrls() {
		return screenshotUrls;
	}

	public void setScreenshotUrls(String[] screenshotUrls) {
		this.screenshotUrls = screenshotUrls;
	}

	public boolean isFavorite() {
		return isFavorite;
	}

	public void setFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public int getMinDownloads() {
		// Only the first whitespace-separated token is parsed: "10 - 50" gives 10 and is cached,
		// "50,000+" becomes "50000+" and fails, and a failure returns 0 without caching, so the
		// next call parses again; a null string leaves -1.
		if (minDownloads == (-1)) {
			String downloads = this.downloads;
			if (downloads != null) {
                // e.g. "1,000 - 5,000" -> 1000
                downloads = downloads.split("\\s+")[0];
                downloads = downloads.replaceAll(",", "");
                try {
                    minDownloads = Integer.parseInt(downloads);
                } catch (NumberFormatException e) {
                    return 0;
                }
			}
		}
		return minDownloads;
	}

	/**
	 * An explicit value other than -1 stops getMinDownloads from parsing the downloads string.
	 */
	public void setMinDownloads(int minDownloads) {
		this.minDownloads = minDownloads;
	}
}
