/*
 * A size-limited cache that drops the least recently used entry. It uses an access-ordered
 * LinkedHashMap, so each get also counts as a use. get and put lock on the cache object.
 */
package app.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small in-memory cache that keeps the most recently used entries (at most maxSize).
 */
public class MemoryCache<K, V> {
    public final int maxSize;
    /**
     * The map is public; reading or writing it directly does not take the cache's lock.
     */
    public final LinkedHashMap<K, V> entries;

    public MemoryCache(final int maxSize) {
        this.maxSize = maxSize;
        // The third argument, true, orders entries by access. After each put the eldest entry is
        // removed once the size is over maxSize. For example, with maxSize 2: put a, put b, get a,
        // put c removes b.
        this.entries = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > MemoryCache.this.maxSize;
            }
        };
    }

    public synchronized V get(K key) {
        return entries.get(key);
    }

    public synchronized void put(K key, V value) {
        entries.put(key, value);
    }
}
