/*
 * Holds one theme listing as plain strings, plus a favorite flag and an in-memory icon, and
 * converts it to and from a string-keyed HashMap so it can travel in an intent extra. Two numbers,
 * the rating and the download count, are derived lazily from the text fields and cached in fields
 * that start at -1. toMap writes only the text fields, screenshots and favorite. A copy rebuilt
 * through the map constructor therefore has no icon drawable and recomputes both numbers.
 */
package com.valdaza.apps.theme.chooser.model;

import android.graphics.drawable.Drawable;

import java.util.HashMap;

public class Theme {

    private String packageName;
    private String name;
    private String price;
    private String icon;
    private String developer;
    private String marketUrl;
    private String developerUrl;
    private String developerEmail;
    private String ratingText;
    private String downloads;
    private String description;
    private String[] screenshots;
    private boolean favorite;

    /**
     * -1 marks the rating as not yet parsed; getRating replaces it on the first call and never
     * resets it.
     */
    private float ratingValue = -1;
    /**
     * -1 means unknown, which lets getDownloadCount parse the downloads text; any other value,
     * including 0, is returned as is.
     */
    private int downloadCount = -1;

    /**
     * Kept in memory only: neither toMap nor the full constructor carries it, so callers set it
     * through setIconDrawable or the map key icon_drawable.
     */
    private Drawable iconDrawable;

    public Theme() {
    }

    /**
     * Used by the catalogue loader; downloadCount is taken as given, so passing anything but -1
     * stops getDownloadCount from reading the downloads text.
     */
    public Theme(String packageName, String name, String price, String icon, String developer, String marketUrl, String developerUrl, String developerEmail, String ratingText, String downloads, int downloadCount, String description, String[] screenshots) {
        super();
        this.packageName = packageName;
        this.name = name;
        this.price = price;
        this.icon = icon;
        this.developer = developer;
        this.marketUrl = marketUrl;
        this.developerUrl = developerUrl;
        this.developerEmail = developerEmail;
        this.ratingText = ratingText;
        this.downloads = downloads;
        this.downloadCount = downloadCount;
        this.description = description;
        this.screenshots = screenshots;
    }

    /**
     * Reads the keys written by toMap plus icon_drawable. A missing key leaves its field null, and
     * a value of the wrong type is caught per key so the other fields still load. ratingValue and
     * downloadCount stay at -1 and are derived again on demand.
     */
    public Theme(HashMap<String, Object> map) {
        try {
            this.packageName = (String) map.get("package_name");
        } catch (ClassCastException e) {
        }
        try {
            this.name = (String) map.get("name");
        } catch (ClassCastException e) {
        }
        try {
            this.price = (String) map.get("price");
        } catch (ClassCastException e) {
        }
        try {
            this.icon = (String) map.get("icon");
        } catch (ClassCastException e) {
        }
        try {
            this.developer = (String) map.get("developer");
        } catch (ClassCastException e) {
        }
        try {
            this.marketUrl = (String) map.get("market_url");
        } catch (ClassCastException e) {
        }
        try {
            this.developerUrl = (String) map.get("developer_url");
        } catch (ClassCastException e) {
        }
        try {
            this.developerEmail = (String) map.get("developer_email");
        } catch (ClassCastException e) {
        }
        try {
            this.ratingText = (String) map.get("rating");
        } catch (ClassCastException e) {
        }
        try {
            this.downloads = (String) map.get("downloads");
        } catch (ClassCastException e) {
        }
        try {
            this.description = (String) map.get("description");
        } catch (ClassCastException e) {
        }
        try {
            this.screenshots = (String[]) map.get("screenshots");
        } catch (ClassCastException e) {
        }
        try {
            // Any missing or non-Boolean value counts as false rather than throwing.
            this.favorite = Boolean.TRUE.equals(map.get("favorite"));
        } catch (ClassCastException e) {
        }
        try {
            this.iconDrawable = (Drawable) map.get("icon_drawable");
        } catch (ClassCastException e) {
        }
    }

    /**
     * Each call builds a new map; the screenshots array is put in by reference, and the drawable
     * and cached numbers are left out.
     */
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("package_name", this.packageName);
        map.put("name", this.name);
        map.put("price", this.price);
        map.put("icon", this.icon);
        map.put("developer", this.developer);
        map.put("market_url", this.marketUrl);
        map.put("developer_url", this.developerUrl);
        map.put("downloads", this.downloads);
        map.put("developer_email", this.developerEmail);
        map.put("rating", this.ratingText);
        map.put("description", this.description);
        map.put("screenshots", this.screenshots);
        map.put("favorite", this.favorite);
        return map;
    }

    public void setIconDrawable(Drawable icon) {
        this.iconDrawable = icon;
    }

    /**
     * @param isFavorite the favorite to set
     */
    public void setFavorite(boolean isFavorite) {
        this.favorite = isFavorite;
    }

    /**
     * @return the rating
     */
    public float getRating() {
        // Parses once and caches the result. A null or unparsable ratingText falls back to 4.5,
        // and that fallback is cached too; for example " 4.2 " trims to "4.2" and yields 4.2f.
        if (this.ratingValue == -1) {
            try {
                this.ratingValue = Float.parseFloat(ratingText.trim());
            } catch (Exception e) {
                this.ratingValue = 4.5f;
            }
        }
        return this.ratingValue;
    }

    /**
     * @return the packageName
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the price
     */
    public String getPrice() {
        return price;
    }

    /**
     * @return the icon
     */
    public String getIcon() {
        return icon;
    }

    /**
     * @return the developer
     */
    public String getDeveloper() {
        return developer;
    }

    /**
     * @return the marketUrl
     */
    public String getMarketUrl() {
        return marketUrl;
    }

    /**
     * @return the developerUrl
     */
    public String getDeveloperUrl() {
        return developerUrl;
    }

    /**
     * @return the developerEmail
     */
    public String getDeveloperEmail() {
        return developerEmail;
    }

    /**
     * @return the ratingText
     */
    public String getRatingText() {
        return ratingText;
    }

    /**
     * @return the downloads
     */
    public String getDownloads() {
        return downloads;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return the screenshots
     */
    public String[] getScreenshots() {
        return screenshots;
    }

    /**
     * @return the favorite
     */
    public boolean isFavorite() {
        return favorite;
    }

    /**
     * @return the iconDrawable
     */
    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    /**
     * @return the downloadCount, parsed from the first number of the downloads text
     */
    public int getDownloadCount() {
        // Only the first whitespace-separated token counts: "10,000 - 50,000" splits to "10,000",
        // loses its commas and parses to 10000, which is then cached.
        if (downloadCount == -1 && downloads != null) {
            String[] split = downloads.split("\\s+");
            String v = split[0].replaceAll(",", "");
            try {
                downloadCount = Integer.parseInt(v);
            } catch (NumberFormatException e) {
                // An unparsable token returns 0 without caching, so later calls try the parse
                // again.
                return 0;
            }
        }
        return downloadCount;
    }
}
