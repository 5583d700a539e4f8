package cache;

/**
 * A cache an operation may read from and write to instead of the case-list database.
 */
public interface CacheStore {
}
