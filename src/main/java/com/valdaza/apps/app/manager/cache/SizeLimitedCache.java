/*
 * Adds a byte budget on top of the reference cache: each put measures the value with sizeOf, asks
 * the subclass for values to evict through removeNext until the new value fits, then stores it in
 * the reference map.
 */
package com.valdaza.apps.app.manager.cache;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public abstract class SizeLimitedCache<K, V> extends ReferenceCache<K, V> {

	private final int maxSize;
	private int currentSize = 0;
	/**
	 * Strong references to the counted values, so they stay reachable while they count against
	 * currentSize.
	 */
	private final List<V> values = Collections.synchronizedList(new LinkedList<V>());

	public SizeLimitedCache(int maxSize) {
		this.maxSize = maxSize;
		if (maxSize > 16 * 1024 * 1024) {// 16 Mb
			Log.w("LimitedMemoryCache",
					String.format("You set too large memory cache size (more than %1$d Mb)", 16));
		}
	}

	/** @return Maximum cache size */
	protected int getMaxSize() {
		return maxSize;
	}

	@Override
	public boolean put(K key, V value) {
		boolean result = false;
		int valueSize = sizeOf(value);
		int maxSize = getMaxSize();
		if (valueSize < maxSize) {
			while (currentSize + valueSize > maxSize) {
				V removedValue = removeNext();
				if (values.remove(removedValue)) {
					currentSize -= sizeOf(removedValue);
				}
			}
			// A value already in the list is counted once.
			if (!values.contains(value)) {
				values.add(value);
				currentSize += valueSize;
			}

			result = true;
		}
		// Runs even when the value is too large, so result only reports whether the value was
		// counted against the budget.
		super.put(key, value);
		return result;
	}

	/**
	 * Removes next value (according to current cache state)
	 */
	protected abstract V removeNext();

	/**
	 * Calculates object size
	 */
	protected abstract int sizeOf(V value);

}
