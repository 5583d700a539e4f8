package paging;

import java.util.ArrayList;
import java.util.List;

/** One loaded page list of a paged source; reading near its end asks for the next page. */
public class PagedItems<T> {

    /** Asked for more items when a row near the end is read. */
    public interface LoadAroundListener {
        void onLoadAround(int index);
    }

    public final List<T> storage;

    /** The item read last. */
    public Object lastItem;

    public int lastLoadedIndex = -1;

    public LoadAroundListener listener;

    public PagedItems(List<T> items) {
        this.storage = new ArrayList<>(items);
    }

    public int size() {
        return storage.size();
    }

    /** Notes that index is being shown, and tells the listener so it can load the next page. */
    public void loadAround(int index) {
        if (index < 0 || index >= storage.size()) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + storage.size());
        }
        lastLoadedIndex = index;
        if (listener != null) {
            listener.onLoadAround(index);
        }
    }
}
