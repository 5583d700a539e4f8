/*
 * Handles a vintage picked from search suggestions. The first pick while not refreshing saves the
 * query text to search history and sets refreshing. The vintage is then looked up in the local
 * database; if it is missing or has no image id, the results view is shown and its details are
 * requested from the backend with a VintageDetailsCallback for the result holder. Otherwise the
 * holder loads its image directly. Event tracking is forwarded to the fragment's host.
 */
package app.callbacks3;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineSearchHistory;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.fragments.VintageDetailsCallback;
import com.soltator.retrofit.TopListInclude;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.AnimationUtils;

import app.database.DaoOpenHelper;
import app.explorer.SearchSuggestionsSection;
import search.SearchResult;
import vintagesearch.VintageSearcher;

public final class SearchResultCallback implements SearchSuggestionsSection.SearchSelectionListener, VintageSearcher.Callback {
    public final SearchAllSoltatorFragment fragment;

    public SearchResultCallback(SearchAllSoltatorFragment fragment, int variant) {
        this.fragment = fragment;
    }

    @Override
    public void onVintageSelected(SearchResult holder, Long vintageId, boolean includeExtra) {
        SearchAllSoltatorFragment fragment = this.fragment;
        // refreshing acts as a once-flag: nothing here clears it, so later picks skip the history
        // write until other code resets it.
        if(!fragment.refreshing) {
            fragment.refreshing = true;
            WineSearchHistory history = new WineSearchHistory();
            history.setText(fragment.queryText);
            DaoOpenHelper.getWineSearchHistoryDao().insertOrReplace(history);
        }
        Vintage vintage = DaoOpenHelper.getVintageDao().load(vintageId);
        // A vintage without an image id is treated like one that is not stored locally.
        if(vintage == null || vintage.getImage_id() == null) {
            // The two requests differ only in the extra trailing true when includeExtra is set.
            // The state argument is the "pref_key_state" preference, or null when it is unset.
            fragment.host.showResultsView();
            (includeExtra
                    ? SoltatorSession.getInstance().getRestInterface().getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, true, null, null, CoreApplication.instance.getPreferences().getString("pref_key_state", null), true)
                    : SoltatorSession.getInstance().getRestInterface().getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, true, null, null, CoreApplication.instance.getPreferences().getString("pref_key_state", null)))
                    .enqueue(new VintageDetailsCallback(fragment, holder));
        }
        else {
            // The details request is skipped entirely for a local vintage that has an image id.
            holder.loadImage(false);
        }
    }

    @Override
    public void trackEvent(String key, String value) {
        this.fragment.host.trackEvent(key, value);
    }
}
