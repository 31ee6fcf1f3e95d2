/*
 * Wraps an access-ordered LruMap that drops the least recently used entry once more than capacity
 * keys are held. get and put lock the map, and a get also counts as a use.
 */
package com.games.droid.bubble.gdas.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class LruCache {
	public LruCache(int capacity) {
		init(capacity, maxSize);
	}

	private void init(int capacity, int maxEvicted) {
		this.capacity = capacity;
		if (0 < maxEvicted) {
			this.evicted = new ArrayList(maxEvicted);
		}

		float ALF = 0.75f;
		// Sized so that capacity entries fit under the 0.75 load factor; 60 gives ceil(80) + 1 =
		// 81.
		map = new LruMap(this, (int) Math.ceil(capacity / ALF) + 1, ALF, true);
	}

	public int getMaxSize() {
		return maxSize;
	}

	public Object get(Object key) {
		synchronized (map) {
			return map.get(key);
		}
	}

	public void put(Object key, Object value) {
		synchronized (map) {
			map.put(key, value);
		}
	}

	private final int maxSize = 0;
	private LinkedHashMap map;
	int capacity;
	List evicted;
}
