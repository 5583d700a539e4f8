package collection;

import androidx.collection.LruCache;

/**
 * Keeps at most maxSize entries keyed by id; the least recently used entry goes first.
 */
public class SizedContainer<V> extends LruCache<Long, V> {

    public SizedContainer(int maxSize) {
        super(maxSize);
    }
}
