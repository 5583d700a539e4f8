package vintagesearch;

import androidx.collection.LongSparseArray;

import app.support2.ExploreResultMapper;
import app.support2.WineSearchService;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import search.SearchResult;
import searchitems.SearchItem;

/**
 * Searches all wines by text, a page at a time, through the explore endpoint ("q"). The hits are
 * stored and handed to the listener grouped by wine.
 */
public class VintageSearcher {

    public interface SearchListener {
        void onResults(List<ResultItem> items, String query, long offset);

        void onError(Throwable throwable);

        /** A finishing host gets no more results. */
        boolean isFinishing();
    }

    /** Told when a vintage of a hit is picked in the list. */
    public interface Callback {
        void onVintageSelected(SearchResult holder, Long vintageId, boolean includeExtra);
    }

    /** One wine of the hits with the vintages of it that matched. */
    public static class WineHit {
        public final long id;
        public final String name;
        public final List<Vintage> vintages = new ArrayList<>();

        public WineHit(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static class ResultItem {
        public final WineHit wine;

        public ResultItem(WineHit wine) {
            this.wine = wine;
        }
    }

    public final SearchListener listener;
    public Call<ExploreResult> pendingCall;

    public VintageSearcher(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * Asks for one page of hits; returns false, asking nothing, while a page is still on its way.
     */
    public boolean search(final long page, int pageSize, final String query) {
        if (pendingCall != null) {
            return false;
        }
        final long offset = page * pageSize;
        String encoded;
        try {
            encoded = URLEncoder.encode(query != null ? query : "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encoded = "";
        }
        pendingCall = SoltatorSession.getInstance().getRestInterface()
                .explore(WineSearchService.buildUrl("q=" + encoded + "&start_from=" + offset + "&limit=" + pageSize));
        pendingCall.enqueue(new retrofit2.Callback<ExploreResult>() {
            @Override
            public void onResponse(Call<ExploreResult> call, Response<ExploreResult> response) {
                pendingCall = null;
                if (listener.isFinishing()) {
                    return;
                }
                if (!response.isSuccessful()) {
                    listener.onError(new IllegalStateException("HTTP " + response.code()));
                    return;
                }
                ExploreResultMapper.MappedResult mapped = ExploreResultMapper.map(response.body(), true);
                Map<Long, WineHit> wines = new LinkedHashMap<>();
                for (VintageBackend vintage : mapped.vintages) {
                    long wineId = vintage.getWine_id() != null ? vintage.getWine_id() : vintage.getId();
                    WineHit hit = wines.get(wineId);
                    if (hit == null) {
                        hit = new WineHit(wineId, vintage.wine != null ? vintage.wine.getName() : vintage.getName());
                        wines.put(wineId, hit);
                    }
                    hit.vintages.add(vintage);
                }
                List<ResultItem> items = new ArrayList<>();
                for (WineHit hit : wines.values()) {
                    items.add(new ResultItem(hit));
                }
                listener.onResults(items, query, offset);
            }

            @Override
            public void onFailure(Call<ExploreResult> call, Throwable t) {
                if (pendingCall == call) {
                    pendingCall = null;
                }
                if (!call.isCanceled() && !listener.isFinishing()) {
                    listener.onError(t);
                }
            }
        });
        return true;
    }

    /** Drops the page on its way; its answer is not delivered. */
    public void destroy() {
        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
    }

    /**
     * The vintage of the wine the query names by its year (e.g. "... 2015"), else the first one.
     */
    public static Vintage findVintage(String query, List<Vintage> vintages) {
        if (vintages == null || vintages.isEmpty()) {
            return null;
        }
        if (query != null) {
            for (Vintage vintage : vintages) {
                if (vintage.getYear() != null && !vintage.getYear().isEmpty() && query.contains(vintage.getYear())) {
                    return vintage;
                }
            }
        }
        return vintages.get(0);
    }

    /** One hit per vintage, titled with the vintage's name and, when known, its price. */
    public static List<SearchItem> createItems(List<Vintage> vintages, LongSparseArray<PriceAvailabilityResponse.Price> prices) {
        List<SearchItem> items = new ArrayList<>();
        for (Vintage vintage : vintages) {
            PriceAvailabilityResponse.Price price = prices != null ? prices.get(vintage.getId()) : null;
            String title = price != null ? vintage.getName() + " " + price.currency + " " + price.amount : vintage.getName();
            items.add(new SearchItem(vintage.getId(), title));
        }
        return items;
    }
}
