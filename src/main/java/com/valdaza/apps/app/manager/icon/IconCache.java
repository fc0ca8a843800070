/*
 * Process-wide holder for a BitmapCache of icons keyed by string, with a default budget of 2 MiB.
 * Each constructor call replaces the static cache, so every instance reads and writes whichever
 * cache was built last.
 */
package com.valdaza.apps.app.manager.icon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.valdaza.apps.app.manager.cache.Cache;
import com.valdaza.apps.app.manager.cache.memory.BitmapCache;

public class IconCache {

	public static IconCache shared = IconCache.getInstance();

	private static Cache<String, Bitmap> cache;
	private volatile static IconCache instance;

	/**
	 * Default constructor
	 */
	public IconCache() {
		this(2 * 1024 * 1024);
	}

	/**
	 * Creates the cache with a custom size
	 * 
	 * @param maxCacheSize
	 *            : max cache size in bytes
	 */
	public IconCache(int maxCacheSize) {
		cache = new BitmapCache(maxCacheSize);
	}

	/**
	 * Double-checked locking; the volatile field makes the fully constructed instance visible to
	 * other threads.
	 */
	public static IconCache getInstance() {
		if (instance == null) {
			synchronized (IconCache.class) {
				if (instance == null) {
					instance = new IconCache();
				}
			}
		}
		return instance;
	}

	public Bitmap get(String key) {
		return cache.get(key);
	}

	public Drawable getIcon(Context context, String key) {
		return getIcon(context.getResources(), key);
	}

	public Drawable getIcon(Resources res, String key) {
		Drawable result = null;
		Bitmap bitmap = get(key);
		if (bitmap != null) {
			result = new BitmapDrawable(res, bitmap);
		}
		return result;
	}

	public void put(String key, Bitmap value) {
		cache.put(key, value);
	}

	/**
	 * Drawables that can't be turned into a bitmap, such as ones with no intrinsic size, are not
	 * stored.
	 */
	public void put(String key, Drawable value) {
		Bitmap bitmap = IconUtils.toBitmap(value);
		if (bitmap != null) {
			put(key, bitmap);
		}
	}

}
