/*
 * Runs one network-only explore request for the wine in wineId and keeps the results in public
 * fields instead of posting events. The request is filtered by stock and asks for reviews and
 * ratings as flagged. execute sends the request and runs each returned vintage through
 * VintageHelper.processVintage. It then swaps each one for the local copy from the vintage DAO and
 * stores the list in vintages and the mapped result in matchResult. Any thrown error cancels the
 * job rather than retrying it.
 */
package com.soltator.jobqueue;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.database.DaoOpenHelper;
import app.listeners.LocalVintageLoader;
import app.support2.CurrencyResolver;
import app.support2.ExploreResultMapper;
import app.support2.VintageHelper;

public class ExploreVintagesJob extends ApiRetryJob {

    public final boolean includeRatings;
    public final boolean includeReviews;
    /**
     * May be null; it is passed unchanged into the request.
     */
    public final Boolean inStockOnly;

    /**
     * Stays null unless a call returned a non-empty matches list; the same holds for vintages.
     */
    public ExploreResultMapper.MappedResult matchResult;
    public List<Vintage> vintages;
    public final Long wineId;

    public ExploreVintagesJob(Long wineId, Boolean inStockOnly, boolean includeReviews, boolean includeRatings) {
        // Priority 2 and a network requirement come from config; no group or persistence is set
        // for this job.
        super(config(2));
        this.wineId = wineId;
        this.inStockOnly = inStockOnly;
        this.includeReviews = includeReviews;
        this.includeRatings = includeRatings;
    }

    private static Params config(int priority) {
        Params config = new Params(priority);
        config.requireNetwork();
        return config;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void execute() throws IOException {
        SoltatorSession session = SoltatorSession.getInstance();
        // The call is synchronous and sets only the wine filter, currency, the string stored under
        // pref_key_state, the stock flag and the review and rating flags; a null wineId sends no
        // wine filter at all.
        retrofit2.Response response = session.getRestInterface().exploreUWPP(null, null, null, null, null, null,
                wineId != null ? Collections.singletonList(wineId) : null, null, null, null, null, null,
                CurrencyResolver.resolveCurrency(),
                CoreApplication.instance.getPreferences().getString("pref_key_state", null), null, null, null, null, null, null, null, null, null, null, 0, null, null, null,
                inStockOnly, null, null, false, null, null, null, includeReviews, includeRatings, null).execute();

        if (response.isSuccessful()) {
            final ExploreResult exploreResult = (ExploreResult) response.body();
            // A null or empty matches list leaves both result fields untouched, as does an
            // unsuccessful response.
            if (exploreResult.matches != null && !exploreResult.matches.isEmpty()) {
                int matchesCount = exploreResult.matches.size();
                vintages = new ArrayList<>(matchesCount);
                for (MatchBackend match : exploreResult.matches) {
                    VintageHelper.processVintage(match.vintage, false);
                    VintageDao dao2 = DaoOpenHelper.getVintageDao();
                    // The local entity, not the backend object, goes into the list, so vintages
                    // holds DAO entities in match order.
                    Vintage vintage = (Vintage) LocalVintageLoader.loadLocalVintage(match.vintage, dao2);
                    vintages.add(vintage);
                }
                // The second argument is true only when no wine filter was sent.
                matchResult = ExploreResultMapper.map(exploreResult, wineId == null);

                if (!vintages.isEmpty()) {
                    List<Long> ids = new ArrayList<>();
                    for (Vintage vintage : vintages) {
                        ids.add(vintage.getId());
                    }
                }
            }
        }
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // CANCEL stops the job on its first failure, so an IOException from execute is not
        // retried.
        return RetryConstraint.CANCEL;
    }
}
