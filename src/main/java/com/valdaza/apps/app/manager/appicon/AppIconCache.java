package com.valdaza.apps.app.manager.appicon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.valdaza.apps.app.manager.cache.Cache;
import com.valdaza.apps.app.manager.cache.memory.BitmapCache;

public class AppIconCache {

    /** Singleton instance */
    private static volatile AppIconCache instance;

    /**
     * Set when the class loads. It holds the same object that getInstance() returns.
     */
    public static AppIconCache sAppIconCache = getInstance();

	/** Default memory cache size */
	public static final int DEFAULT_MEMORY_CACHE_SIZE = 2 * 1024 * 1024;

    /** Memory cache */
    private static Cache<String, Bitmap> sMemoryCache;

    /**
     * Returns singleton class instance
     */
    public static AppIconCache getInstance() {
        // Double-checked locking. It relies on instance being volatile so no thread can see a
        // partly built object.
        if (instance == null) {
            synchronized (AppIconCache.class) {
                if (instance == null) {
                    instance = new AppIconCache();
                }
            }
        }
        return instance;
    }

	/**
	 * Create a cache with the default memory cache size of 2mb
	 */
	public AppIconCache() {
		this(DEFAULT_MEMORY_CACHE_SIZE);
	}
	
	/**
	 * Creates a cache with a custom memory cache size
	 * 
	 * @param maxMemory
	 */
	public AppIconCache(int maxMemory) {
        // sMemoryCache is static, so constructing any AppIconCache replaces the cache shared by
        // all instances, including the singleton, and drops its entries.
        sMemoryCache = new BitmapCache(maxMemory);
	}

    /**
     * Returns memory cache
     * 
     * @param key
     *            Key for bitmap in memory cache
     * @return bitmap or null
     */
    public Bitmap get(String key) {
        return sMemoryCache.get(key);
    }

    /**
     * Load drawable from memory cache
     * 
     * @param context
     *            Application context
     * @param key
     *            Key for drawable in memory cache
     * @return Drawable for <b>key</b> or <b>null</b>
     */
    public Drawable get(Context context, String key) {
        return get(context.getResources(), key);
    }

    /**
     * Load drawable from memory cache
     * 
     * @param res
     *            Application resources
     * @param key
     *            Key for drawable in memory cache
     * @return Drawable for <b>key</b> or <b>null</b>
     */
    public Drawable get(Resources res, String key) {
        Bitmap cachedBitmap = get(key);
        if (cachedBitmap == null) {
            return null;
        }
        // Every hit wraps the cached bitmap in a new drawable. All returned drawables share one
        // bitmap.
        return new BitmapDrawable(res, cachedBitmap);
    }

    /**
     * Put bitmap into memory cache
     * 
     * @param key
     *            Key for bitmap in memory cache
     * @param bitmap
     */
    public void put(String key, Bitmap bitmap) {
        sMemoryCache.put(key, bitmap);
    }

    /**
     * Put drawable into memory cache
     * 
     * @param key
     *            Key for drawable in memory cache
     * @param drawable
     */
    public void put(String key, Drawable drawable) {
        // Drawables that are not bitmap-backed and have no intrinsic size give null here and are
        // silently not cached.
        Bitmap bitmap = AppIcon.drawableToBitmap(drawable);
        if (bitmap != null) {
            put(key, bitmap);
        }
    }
}
