package com.valdaza.apps.app.manager.cache;

import java.lang.ref.Reference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds values only through non-strong references, so the garbage collector may clear them, after
 * which get returns null.
 */
public abstract class ReferenceCache<K, V> implements Cache<K, V> {

	private final Map<K, Reference<V>> map = Collections.synchronizedMap(new HashMap<K, Reference<V>>());

	/**
	 * Creates {@linkplain Reference not strong} reference of value
	 * 
	 * @param value
	 *            Original value
	 * @return Not strong reference of value
	 */
	protected abstract Reference<V> createReference(V value);

	@Override
	public V get(K key) {
		V result = null;
		Reference<V> reference = map.get(key);
		if (reference != null) {
			result = reference.get();
		}
		return result;
	}

	@Override
	public boolean put(K key, V value) {
		// Replaces any earlier entry for the key and always returns true; entries whose value was
		// cleared stay in the map.
		map.put(key, createReference(value));
		return true;
	}

}
