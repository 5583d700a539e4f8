/*
 * Holds one cache entry's name, expiry time, priority, size limit, quality, tag set and size map,
 * all fixed at construction; the set and map are stored as the references passed in, so whoever
 * else holds them can still change their contents.
 */
package app.dispatch3;

import java.util.HashMap;
import java.util.HashSet;

public class CacheEntry {
    public final String name;
    public final long expiresAt;
    public final int priority;
    public final int maxSize;
    public final int quality;
    public final HashSet<Integer> tags;
    public final HashMap<Integer, Integer> sizes;

    public CacheEntry(String name, long expiresAt, int priority, int maxSize, int quality, HashSet<Integer> tags, HashMap<Integer, Integer> sizes) {
        this.name = name;
        this.expiresAt = expiresAt;
        this.priority = priority;
        this.maxSize = maxSize;
        this.quality = quality;
        this.tags = tags;
        this.sizes = sizes;
    }
}
