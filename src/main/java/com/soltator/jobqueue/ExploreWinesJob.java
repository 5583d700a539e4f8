/*
 * Asks the explore endpoint for one page of vintages and reports the outcome on the EventBus,
 * tagged with eventClass. The page can be filtered by style, grape, country, wine type, price and
 * an optional wine. The constructors fill the filter lists and take minPrice and maxPrice from the
 * default range of PriceRangeProvider. Public fields such as offset, limit, wineTypeIds and
 * availableOnly can be changed before the job is queued. execute posts a VintageGroup with the
 * loaded vintages when there are enough, a VintageGroup without vintages when the backend match
 * count is too low, and a TypeHolder otherwise.
 */
package com.soltator.jobqueue;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.retrofit.SoltatorSession;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.database.DaoOpenHelper;
import app.listeners.LocalVintageLoader;
import app.models.TypeHolder;
import app.models.VintageGroup;
import pricing.PriceRangeProvider;
import app.support2.CurrencyResolver;
import app.support2.ExploreResultMapper;
import app.support2.VintageHelper;

public class ExploreWinesJob extends ApiRetryJob
{
    /**
     * Sent as the wine type filter; stays empty unless a caller adds ids after construction.
     */
    public final List<Integer> wineTypeIds = new ArrayList<>();

    /**
     * Vintage ids the server is asked to leave out of the page.
     */
    public final List<Long> excludedVintageIds = new ArrayList<>();

    public boolean availableOnly;
    /**
     * records_matched must exceed this, or pageSize when filterWineId is set, and the loaded list
     * must exceed it too.
     */
    public int minResults = 2;
    /**
     * Used only as the records_matched threshold when filterWineId is set; the number requested is
     * limit, not this.
     */
    public int pageSize = 5;

    public List<Vintage> vintages;
    
    public final Class eventClass;


    public final List<Long> grapeIds = new ArrayList<>();
    public final List<Long> styleIds = new ArrayList<>();
    public final List<String> countryCodes = new ArrayList<>();


    /**
     * offset and limit are the paging values sent first in the request.
     */
    public int offset = 0;
    public int limit = 5;
    /**
     * When false, minPrice and maxPrice are sent as null whatever their values.
     */
    public boolean applyPriceRange = true;
    /**
     * Set from the default price range in the constructor; stays null if that range or its
     * defaults are null.
     */
    public Float minPrice;
    public Float maxPrice;

    public Long filterWineId;

    public ExploreWinesJob() {
        // No grape, style, country or event class, so all three filter lists start empty.
        this(null, null, null, null);
    }

    public ExploreWinesJob(Grape grape, DorvoTro dorvoTro, Country country, Class eventClass) {
        // Passes the style's id and the country's code, turning a null object into a null value
        // that the main constructor skips.
        this(grape, dorvoTro != null ? dorvoTro.getId() : null, country != null ? country.getCode() : null, null, eventClass);
    }


    public ExploreWinesJob(Grape grape, Long dorvoTroId, String countryCode, Long filterWineId, Class eventClass) {
        super(config(2));

        // Each null argument leaves its list empty, so that filter is sent as an empty list.
        if (grape != null) {
            grapeIds.add(grape.getId());
        }

        if (dorvoTroId != null) {
            styleIds.add(dorvoTroId);
        }

        if (countryCode != null) {
            countryCodes.add(countryCode);
        }

        // Runs in the constructor, so the default range in effect when the job is created is used,
        // not the one at run time.
        applyPriceRange(PriceRangeProvider.getPriceRange());
        this.filterWineId = filterWineId;
        this.eventClass = eventClass;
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
        // Synchronous call; the price bounds are nulled when applyPriceRange is false, and the
        // availability filter is set only when availableOnly is true.
        retrofit2.Response response = session.getRestInterface().explore(
                offset,
                limit,
                styleIds,
                wineTypeIds,
                countryCodes,
                grapeIds,
                null,
                null,
                filterWineId != null ? Collections.singletonList(filterWineId) : null,
                null,
                null,
                null,
                null,
                applyPriceRange ? minPrice : null,
                applyPriceRange ? maxPrice : null,
                CurrencyResolver.resolveCurrency(),
                CoreApplication.instance.getPreferences().getString("pref_key_state", null),
                null, null, null, null,
                null, null, null, null, null, null, null,
                Boolean.TRUE.equals(availableOnly) ? PriceAvailabilityType.vc : null,
                null, null, null, null,
                null, excludedVintageIds,
                null, false, null, null, null, false, null)
                .execute();
        
        if (response.isSuccessful()) {
            final ExploreResult exploreResult = (ExploreResult) response.body();
            final boolean backendValid = exploreResult.matches != null && !exploreResult.matches.isEmpty();
            // records_matched is compared here against the threshold; the loaded list is checked
            // again below against minResults, since one request loads at most limit vintages.
            final boolean enoughBackendMatches = backendValid && exploreResult.records_matched > (filterWineId != null ? pageSize : minResults);
            // Example: with filterWineId null and minResults 2, records_matched 2 fails because 2
            // > 2 is false and posts a VintageGroup with null vintages, while 3 passes.
            if (!enoughBackendMatches) {
                // This path returns before any TypeHolder is sent.
                EventBus.getDefault().post(new VintageGroup(styleIds, grapeIds, countryCodes, null, eventClass));
                return;
            }
            int matchesCount = exploreResult.matches.size();
            vintages = new ArrayList<>(matchesCount);
            for (MatchBackend match : exploreResult.matches) {
                VintageHelper.processVintage(match.vintage, false);
                final VintageDao dao = DaoOpenHelper.getVintageDao();
                // Each backend vintage is processed first, then replaced by its local entity from
                // the DAO.
                Vintage vintage = (Vintage) LocalVintageLoader.loadLocalVintage(match.vintage, dao);
                vintages.add(vintage);
            }
            // The second argument is true only when no wine filter was sent.
            ExploreResultMapper.map(exploreResult, filterWineId == null);

            // A list at or below minResults falls through to the TypeHolder at the end.
            if (vintages.size() > minResults) {
                List<Long> ids = new ArrayList<>();
                for (Vintage vintage : vintages) {
                    ids.add(vintage.getId());
                }

                // Carries the same filter lists as the request, so receivers can tell which query
                // the vintages answer.
                final VintageGroup vintageGroup = new VintageGroup(styleIds, grapeIds, countryCodes, vintages, eventClass);
                EventBus.getDefault().post(vintageGroup);
                return;
            }
        }

        // Reached when the response is unsuccessful or too few vintages were loaded; receivers get
        // only eventClass.
        EventBus.getDefault().post(new TypeHolder(eventClass));
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Any thrown error, including an IOException from execute, cancels the job instead of
        // retrying it.
        return RetryConstraint.CANCEL;
    }
    
    /**
     * A null range or null defaults keeps the current minPrice and maxPrice; otherwise both are
     * overwritten, cast to float.
     */
    public void applyPriceRange(PriceRange priceRange) {
        if (priceRange != null && priceRange.defaults != null) {
            minPrice = (float)priceRange.defaults.minimum;
            maxPrice = (float)priceRange.defaults.maximum;
        }
    }
}
