/*
 * Bitmap cache built on SizeLimitedCache that stores weak references to bitmaps and measures each
 * entry by its pixel bytes. It supplies the bitmap with the lowest use count as the next entry to
 * remove. putBitmap starts a count at zero and each getBitmap hit adds one, and the untyped get
 * and put overrides route to these two methods. Counts are keyed by the Bitmap itself, so one
 * bitmap stored under two URIs shares a single count.
 */
package com.valdaza.apps.app.manager.cache.bitmap;

import android.graphics.Bitmap;

import com.valdaza.apps.app.manager.cache.SizeLimitedCache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Size limited cache that holds weak references to {@link Bitmap bitmaps}.
 * The least used bitmap is evicted first.
 */
public class UsageCountBitmapCache extends SizeLimitedCache {

	private final Map<Bitmap, Integer> useCounts;

	public UsageCountBitmapCache(int maxSize) {
		super(maxSize);
		this.useCounts = Collections.synchronizedMap(new HashMap<Bitmap, Integer>());
	}

	@Override
	protected int sizeOf(Object value) {
		return bitmapSize((Bitmap) value);
	}

	/**
	 * Returns the size of the bitmap's pixel data in bytes.
	 */
	protected int bitmapSize(Bitmap bitmap) {
		// For example, 400 bytes per row and a height of 100 rows give 40000 bytes.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	@Override
	protected Object removeNext() {
		return removeLeastUsed();
	}

	protected Reference<Bitmap> createReference(Bitmap value) {
		return new WeakReference<Bitmap>(value);
	}

	@Override
	protected Reference createReference(Object value) {
		return createReference((Bitmap) value);
	}

	public Bitmap getBitmap(String imageUri) {
		Bitmap bitmap = (Bitmap) super.get(imageUri);
		if (bitmap != null) {
			Integer usageCount = useCounts.get(bitmap);
			// A bitmap with no count, such as one already evicted, is returned without counting
			// the hit.
			if (usageCount != null) {
				useCounts.put(bitmap, usageCount + 1);
			}
		}
		return bitmap;
	}

	public boolean putBitmap(String imageUri, Bitmap bitmap) {
		boolean putSuccessfully = false;
		if (super.put(imageUri, bitmap)) {
			useCounts.put(bitmap, 0);
			putSuccessfully = true;
		}
		return putSuccessfully;
	}

	protected Bitmap removeLeastUsed() {
		Set<Map.Entry<Bitmap, Integer>> sets = useCounts.entrySet();
		Bitmap minUsagedBitmap = null;
		// Iterating a synchronizedMap's entry set must hold the map's lock, or concurrent puts can
		// break the loop.
		synchronized (useCounts) {
			Integer minCount = null;
			for (Map.Entry<Bitmap, Integer> entry : sets) {
				if (minUsagedBitmap == null) {
					minUsagedBitmap = entry.getKey();
					minCount = entry.getValue();
				} else {
					Integer lastValue = entry.getValue();
					// The strict less-than keeps the first of tied bitmaps in map iteration order.
					if (lastValue < minCount) {
						minUsagedBitmap = entry.getKey();
						minCount = lastValue;
					}
				}
			}
		}
		// On an empty map nothing is found, and null is returned.
		useCounts.remove(minUsagedBitmap);
		return minUsagedBitmap;
	}

	@Override
	public Object get(Object key) {
		return getBitmap((String) key);
	}

	@Override
	public boolean put(Object key, Object value) {
		return putBitmap((String) key, (Bitmap) value);
	}
}
