package vintagesearch;

import com.soltator.databasemanager.vivinomodels.Vintage;

import searchitems.SearchItem;

/**
 * A wine hit of the text search: it opens the vintage the query names, and tells the callback
 * when one of its vintages is picked.
 */
public class VintageSearchItem extends SearchItem {

    public final VintageSearcher.ResultItem result;
    public final VintageSearcher.Callback callback;

    public VintageSearchItem(VintageSearcher.ResultItem result, String query, VintageSearcher.Callback callback) {
        super(idOf(result, query), result.wine.name);
        this.result = result;
        this.callback = callback;
    }

    private static long idOf(VintageSearcher.ResultItem result, String query) {
        Vintage vintage = VintageSearcher.findVintage(query, result.wine.vintages);
        return vintage != null ? vintage.getId() : result.wine.id;
    }
}
