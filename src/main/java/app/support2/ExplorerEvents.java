package app.support2;

import app.filters.FilterItem;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;

/** EventBus events of the wine explorer's filters. */
public final class ExplorerEvents {

    private ExplorerEvents() {
    }

    /** A filter of the search was changed; the search carries the new selection. */
    public static class FilterChanged {
        public final FilterItem filterItem;
        public final WineExplorerSearch search;

        public FilterChanged(FilterItem filterItem, WineExplorerSearch search) {
            this.filterItem = filterItem;
            this.search = search;
        }
    }
}
