package com.eldanex.base.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds at most the given number of entries, least recently used first out. The callback hears of
 * each key pushed out by the size bound and of each present key that is removed; clear calls it
 * for none.
 */
public class LRUCache<K, V> {
	public interface ILRUCacheCallback {
		void keyRemoved(Object key);
	}

	private final Map<K, V> map;
	private ILRUCacheCallback callback;

	public LRUCache(final int capacity) {
		this.map = new LinkedHashMap<K, V>(16, 0.75f, true) {
			private static final long serialVersionUID = 1L;

			@Override protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
				boolean full = size() > capacity;
				if (full) {
					keyRemoved(eldest.getKey());
				}
				return full;
			}
		};
	}

	public void setCallback(ILRUCacheCallback callback) {
		this.callback = callback;
	}

	public synchronized V put(K key, V value) {
		return map.put(key, value);
	}

	public synchronized V remove(K key) {
		if (!map.containsKey(key)) {
			return null;
		}
		V value = map.remove(key);
		keyRemoved(key);
		return value;
	}

	public synchronized void clear() {
		map.clear();
	}

	private void keyRemoved(Object key) {
		if (callback != null) {
			callback.keyRemoved(key);
		}
	}
}
