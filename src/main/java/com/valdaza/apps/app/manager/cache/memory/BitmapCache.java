/*
 * Byte-limited bitmap cache that holds bitmaps through weak references and evicts the bitmap with
 * the fewest hits. get raises a per-bitmap counter, and a successful put resets it to zero after
 * the parent's eviction loop has run, so a new bitmap is never chosen to make room for itself.
 */
package com.valdaza.apps.app.manager.cache.memory;

import android.graphics.Bitmap;

import com.valdaza.apps.app.manager.cache.SizeLimitedCache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BitmapCache extends SizeLimitedCache<String, Bitmap> {

	private final Map<Bitmap, Integer> useCounts = Collections.synchronizedMap(new HashMap<Bitmap, Integer>());

	public BitmapCache(int maxSize) {
		super(maxSize);
	}

	protected int bitmapSize(Bitmap value) {
		// Byte count is row stride times height, e.g. a 48x48 ARGB_8888 bitmap: 192 x 48 = 9216
		// bytes.
		return value.getRowBytes() * value.getHeight();
	}

	@Override
	public Bitmap get(String key) {
		Bitmap result = super.get(key);
		if (result != null) {
			Integer count = useCounts.get(result);
			if (count != null) {
				useCounts.put(result, count + 1);
			}
		}
		return result;
	}

	@Override
	public boolean put(String key, Bitmap value) {
		boolean result = super.put(key, value);
		if (result) {
			useCounts.put(value, 0);
		}
		return result;
	}

	@Override
	protected Reference<Bitmap> createReference(Bitmap value) {
		return new WeakReference<Bitmap>(value);
	}

	@Override
	protected int sizeOf(Bitmap value) {
		return bitmapSize(value);
	}

	@Override
	protected Bitmap removeNext() {
		return removeLeastUsed();
	}

	protected Bitmap removeLeastUsed() {
		Bitmap result = null;
		Set<Map.Entry<Bitmap, Integer>> entries = useCounts.entrySet();
		// Iterating a synchronizedMap's entry set must be done while holding the map's lock; on a
		// tie the entry met first is kept, and an empty map leaves result null.
		synchronized (useCounts) {
			Integer min = null;
			for (Map.Entry<Bitmap, Integer> entry : entries) {
				if (result == null) {
					result = entry.getKey();
					min = entry.getValue();
				} else {
					Integer lastValue = entry.getValue();
					if (lastValue < min) {
						min = lastValue;
						result = entry.getKey();
					}
				}
			}
		}
		useCounts.remove(result);
		return result;
	}

}
