/*
 * Minimal cache contract: look up a value by key, or store one.
 */
package com.valdaza.apps.app.manager.cache;

public interface Cache<K, V> {

	V get(K key);

	boolean put(K key, V value);

}
