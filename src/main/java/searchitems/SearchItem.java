package searchitems;

import app.database.DaoOpenHelper;

/**
 * A wine found by the search. Loading it tells the listener whether the vintage is stored here
 * already, so the details screen can skip asking the backend.
 */
public class SearchItem {
    public final long id;

    public SearchItem(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void load(Listener listener) {
        listener.showGlobalSearch(DaoOpenHelper.getVintageDao2().load(id) != null);
    }

    public interface Listener {
        void showGlobalSearch(boolean skipLoadFromServer);
    }
}
