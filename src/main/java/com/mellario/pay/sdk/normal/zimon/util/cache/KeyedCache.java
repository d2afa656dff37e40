package com.mellario.pay.sdk.normal.zimon.util.cache;

import java.util.Map;

/**
 * A thread-safe cache over the map it is given.
 */
public class KeyedCache<K, V> {
	private final Map<K, V> map;

	public KeyedCache(Map<K, V> map) {
		this.map = map;
	}

	public synchronized V get(K key) {
		return map.get(key);
	}

	public synchronized void put(K key, V value) {
		map.put(key, value);
	}

	public synchronized V remove(K key) {
		return map.remove(key);
	}
}
