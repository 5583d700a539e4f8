// Stand-in for the Android Support Library's android.support.v4.util.LruCache (support-v4 is not served), not the real one; android-priority-jobqueue 2.0.1 uses it. It is androidx's LruCache under the old name.
package android.support.v4.util;

public class LruCache<K, V> extends androidx.collection.LruCache<K, V> {

    public LruCache(int maxSize) {
        super(maxSize);
    }
}
