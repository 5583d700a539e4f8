package searchitems;

import app.database.DaoOpenHelper;

import com.soltator.databasemanager.vivinomodels.Vintage;

/** One hit of a search: a vintage by id, with the text shown for it. */
public class SearchItem {

    /** Told once the hit's vintage is ready to open. */
    public interface Listener {
        void showGlobalSearch(boolean skipLoadFromServer);
    }

    public final long id;
    public final String title;

    public SearchItem(long id, String title) {
        this.id = id;
        this.title = title;
    }

    public long getId() {
        return id;
    }

    /** The stored vintage of this hit, or null when it is not stored yet. */
    public Vintage getVintage() {
        return DaoOpenHelper.getVintageDao().load(id);
    }

    /**
     * Readies the hit for opening: a vintage already stored opens without asking the server again,
     * any other is loaded by the details screen.
     */
    public void load(Listener listener) {
        listener.showGlobalSearch(getVintage() != null);
    }
}
