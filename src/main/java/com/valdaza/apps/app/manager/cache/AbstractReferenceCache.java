package com.valdaza.apps.app.manager.cache;

import java.lang.ref.Reference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Base {@link Cache cache} implementation. Stores value
 * {@link Reference references}.
 */
public abstract class AbstractReferenceCache<K, V> implements Cache<K, V> {

	/**
	 * Synchronized so that puts and gets from different threads share one consistent map.
	 */
	private final Map<K, Reference<V>> references;

	public AbstractReferenceCache() {
		this.references = Collections.synchronizedMap(new HashMap<K, Reference<V>>());
	}

	@Override
	public V get(K key) {
		Reference<V> reference = references.get(key);
		// Returns null both for an unknown key and for a reference whose value has been cleared.
		return reference != null ? reference.get() : null;
	}

	@Override
	public boolean put(K key, V value) {
		// Replaces any earlier reference for the same key and always reports success.
		references.put(key, createReference(value));
		return true;
	}

	/**
	 * Creates {@link Reference reference} for value.
	 */
	protected abstract Reference<V> createReference(V value);
}
