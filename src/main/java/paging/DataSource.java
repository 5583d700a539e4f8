package paging;

import java.util.concurrent.atomic.AtomicBoolean;

/** A source of items loaded page by page; once invalid, its loads deliver nothing more. */
public abstract class DataSource<K, V> {
    public final AtomicBoolean invalid = new AtomicBoolean();

    public boolean isInvalid() {
        return invalid.get();
    }

    public void invalidate() {
        invalid.set(true);
    }

    /** Makes a new data source each time the list is loaded from the start. */
    public abstract static class Factory<K, V> {
        public abstract DataSource<K, V> create();
    }
}
