/*
 * Holds one app's store details in public fields, filled either from a Bundle or Intent extras or
 * from a map such as MarketLookup.lookup returns. The Bundle path reads snake_case keys and
 * defaults an empty price to "Free" and an empty currency to "USD". The map path casts each value
 * in its own try block, so a missing or wrongly typed value leaves only that field at its default.
 * CommentList keeps an app's reviews as parallel lists read from Intent array extras and can
 * append more from later intents.
 */
package com.valdaza.apps.app.manager.types;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

 public class AppDetails {
 
    /**
     * Same key names, in the same order, as MarketLookup's attributeKeys.
     */
    private static final String[] KEYS = {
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
 
    /**
     * Reviews as parallel lists; no constructor here assigns it.
     */
    public CommentList comments;
    public String packageName;
    /** The title of the app */
    public String title;
    /** The ID of the app */
    public String id;
    /** The category of the app */
    public String category;
    /** The type of app */
    public String appType;
    /** The apps version name */
    public String version;
    /** The apps version code */
    public int versionCode;
    /** The price of the app */
    public String price;
    /** The currency of the price ex: USD */
    public String currency;
    /** The number of downloads */
    public int downloadCount;
    /** The text to be shown for the number of downloads */
    public String downloadText;
    /** The size of the app */
    public long size;
    /** The app developer */
    public String developer;
    /** The id of the app developer */
    public String creatorId;
    /** The email the developer provided */
    public String developerEmail;
    /** The developer's website */
    public String website;
    /** The description of the app */
    public String description;
    /** The changelog of the app */
    public String recentChanges;
    /** The app's rating */
    public String rating;
    /** The number of ratings */
    public int ratingsCount;
    /**
     * Read from "sender_id" in a Bundle; the map path fills it with the package name.
     */
    public String senderId;
    /** The URL of the app icon */
    public String iconUrl;
    /** The URL of the 72 pixel app icon */
    public String icon72Url;
    /** The URLs of the screenshots in the app's page */
    public String[] screenshotUrls;
    /** The URLs of the screenshots in the app's page */
    public String[] screenshots;
    /** The URL of the promo video */
    public String promoVideo;
    /** The number of screenshots in the app's page */
    public int screenshotCount;
    /** The required permissions for this app */
    public String[] permissions;
 
    /**
     * Missing string keys give null, and missing int or long keys give 0, since those are the
     * Bundle getters' defaults. A null bundle throws NullPointerException on the first read.
     */
    public AppDetails(Bundle bundle) {
        this.packageName = bundle.getString("package_name");
        this.title = bundle.getString("title");
        this.id = bundle.getString("id");
        this.category = bundle.getString("category");
        this.appType = bundle.getString("app_type");
        this.developer = bundle.getString("creator");
        this.creatorId = bundle.getString("creator_id");
        this.version = bundle.getString("version");
        this.versionCode = bundle.getInt("version_code");
        this.rating = bundle.getString("rating");
        this.ratingsCount = bundle.getInt("ratings_count");
        this.description = bundle.getString("description");
        this.price = bundle.getString("price");
        this.currency = bundle.getString("currency");
        this.developerEmail = bundle.getString("email");
        this.website = bundle.getString("website");
        this.downloadCount = bundle.getInt("download_count");
        this.downloadText = bundle.getString("download_text");
        this.size = bundle.getLong("install_size");
        this.permissions = bundle.getStringArray("permissions");
        this.promoVideo = bundle.getString("promo_video");
        this.recentChanges = bundle.getString("recent_changes");
        this.screenshotCount = bundle.getInt("screenshot_count");
        this.senderId = bundle.getString("sender_id");
 
        // default price is free
        if (price == null || price.equals("")) {
            price = "Free";
        }
        // default currency is USD
        if (currency == null || currency.equals("")) {
            currency = "USD";
        }
    }
 
    public AppDetails(Intent intent) {
        // getExtras returns null for an intent without extras, which then fails in the Bundle
        // constructor.
        this(intent.getExtras());
    }
 
    /**
     * Each cast sits in its own try block, so a ClassCastException, or a NullPointerException from
     * unboxing a missing number, is swallowed. The field then keeps its default of null or 0. For
     * example, a "size" value boxed as Integer fails the Long cast and size stays 0.
     */
    public AppDetails(HashMap<String, Object> map) {
        try {
            this.packageName = (String) map.get("package_name");
        } catch (Exception e) {
        }
        try {
            this.title = (String) map.get("title");
        } catch (Exception e) {
        }
        try {
            // Relies on packageName having been assigned just above.
            this.id = packageName;
        } catch (Exception e) {
        }
        try {
            this.category = (String) map.get("category");
        } catch (Exception e) {
        }
        try {
            this.developer = (String) map.get("developer");
        } catch (Exception e) {
        }
        try {
            // Copies the developer name assigned just above; the map has no separate creator id.
            this.creatorId = developer;
        } catch (Exception e) {
        }
        try {
            this.version = (String) map.get("version");
        } catch (Exception e) {
        }
        try {
            // A missing key unboxes null, throws, and leaves versionCode at 0.
            this.versionCode = (Integer) map.get("version_code");
        } catch (Exception e) {
        }
        try {
            // The rating must be boxed as Double: 4.5 becomes "4.5", while a missing value throws
            // on unboxing and leaves rating null.
            Double ratingD = (Double) map.get("rating");
            this.rating = Double.toString(ratingD);
        } catch (Exception e) {
        }
        try {
            this.ratingsCount = (Integer) map.get("number_ratings");
        } catch (Exception e) {
        }
        try {
            this.description = (String) map.get("description");
        } catch (Exception e) {
        }
        try {
            this.price = (String) map.get("price");
        } catch (Exception e) {
        }
        try {
            // "developer_email" is not among the lookup keys, so a map from MarketLookup.lookup
            // leaves this null.
            this.developerEmail = (String) map.get("developer_email");
        } catch (Exception e) {
        }
        try {
            this.website = (String) map.get("website");
        } catch (Exception e) {
        }
        try {
            // Only the display text is filled; downloadCount stays 0 on this path.
            this.downloadText = (String) map.get("downloads");
        } catch (Exception e) {
        }
        try {
            this.size = (Long) map.get("size");
        } catch (Exception e) {
        }
        try {
            this.promoVideo = (String) map.get("promo_video");
        } catch (Exception e) {
        }
        try {
            String[] s = (String[]) map.get("screenshots");
            // A null screenshots entry throws here, leaving screenshotCount at 0.
            this.screenshotCount = s.length;
        } catch (Exception e) {
        }
        try {
            // screenshots and screenshotUrls receive the same array reference, so a change to
            // one's elements shows in the other.
            this.screenshots = (String[]) map.get("screenshots");
        } catch (Exception e) {
        }
        try {
            this.screenshotUrls = (String[]) map.get("screenshots");
        } catch (Exception e) {
        }
        try {
            this.senderId = (String) map.get("package_name");
        } catch (Exception e) {
        }
        try {
            this.icon72Url = (String) map.get("icon_72");
        } catch (Exception e) {
        }
        try {
            this.iconUrl = (String) map.get("icon");
        } catch (Exception e) {
        }
 
        // Fixed values for every map; the map's "price_currency" entry is not read.
        this.appType = "App";
        this.currency = "USD";
 
        // default price is free
        if (TextUtils.isEmpty(price)) {
            price = "Free";
        }
 
    }
 
    /**
     * Index i in each list describes one review, as long as the five source arrays had equal
     * lengths; the lengths are not compared.
     */
    public static class CommentList {
 
        public List<String> authors;
        public List<String> texts;
        public List<String> userIds;
        public List<Long> times;
        public List<Integer> ratings;
 
        public CommentList(Intent intent) {
            String[] texts = intent.getStringArrayExtra("comments_text_array");
            int[] ratings = intent.getIntArrayExtra("comments_rating_array");
            String[] authors = intent.getStringArrayExtra("comments_author_array");
            long[] times = intent.getLongArrayExtra("comments_time_array");
            String[] userids = intent.getStringArrayExtra("comments_userid_array");
 
            // The lists are always created, so a missing extra yields empty lists rather than
            // nulls.
            this.authors = new ArrayList<String>();
            this.texts = new ArrayList<String>();
            this.userIds = new ArrayList<String>();
            this.times = new ArrayList<Long>();
            this.ratings = new ArrayList<Integer>();
 
            // All or nothing: if any of the five arrays is absent, no review is added.
            if (authors != null && texts != null && times != null && userids != null && ratings != null) {
                this.authors.addAll(Arrays.asList(authors));
                this.texts.addAll(Arrays.asList(texts));
                this.userIds.addAll(Arrays.asList(userids));
                for (long time : times) {
                    this.times.add(time);
                }
                for (int rating : ratings) {
                    this.ratings.add(rating);
                }
            }
        }
 
        /**
         * Appends to the lists the constructor created and never clears them, so passing the same
         * intent twice duplicates every review.
         */
        public void populate(Intent intent) {
            String[] texts = intent.getStringArrayExtra("comments_text_array");
            int[] ratings = intent.getIntArrayExtra("comments_rating_array");
            String[] authors = intent.getStringArrayExtra("comments_author_array");
            long[] times = intent.getLongArrayExtra("comments_time_array");
            String[] userids = intent.getStringArrayExtra("comments_userid_array");
            if (authors != null && texts != null && times != null && userids != null && ratings != null) {
                this.authors.addAll(Arrays.asList(authors));
                this.texts.addAll(Arrays.asList(texts));
                this.userIds.addAll(Arrays.asList(userids));
                for (long time : times) {
                    this.times.add(time);
                }
                for (int rating : ratings) {
                    this.ratings.add(rating);
                }
            }
        }
 
    }
 
 }
