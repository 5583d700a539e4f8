/*
 * Finds vintages similar to one stored vintage by asking the explore endpoint for wines of the
 * same style or region, type, rating and price band. When the vintage has no price availability
 * yet, it is fetched and mapped first. The median price ±10% then sets the price window, or a
 * default range does. Matches from other wines are prepared inside one database transaction and
 * collected in similarVintages, and a VintageSelection is posted when more than two remain.
 * Cancellation posts a PriceAvailabilityEvent with no response.
 */
package com.soltator.jobqueue;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;
import com.soltator.retrofit.SoltatorSession;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.database.DaoOpenHelper;
import app.events.PriceAvailabilityEvent;
import com.birbit.android.jobqueue.Params;
import app.models.VintageSelection;
import retrofit2.Response;
import pricing.PriceRangeProvider;
import app.support2.CurrencyResolver;
import app.support2.ExploreResultMapper;
import app.support2.VintageHelper;

public class SimilarVintagesJob extends ApiRetryJob
{
    /**
     * Priority 10 with a network requirement, so the job queue only runs it while connected.
     */
    private static Params createConfig()
    {
        Params config = new Params(10);
        config.requireNetwork();
        return config;
    }
    /**
     * Filled by execute and left empty on every early return.
     */
    public final List<Vintage> similarVintages = new ArrayList<>();
    public final long vintageId;
    /**
     * Forwarded to the explore request right after a starting value of 0.
     */
    public final int limit;
    /**
     * When true, explore gets the AVAILABLE price availability type and true in a later flag; when
     * false it gets null and false.
     */
    public final boolean filterByAvailability;

    public SimilarVintagesJob(final long vintageId, final int limit, final boolean filterByAvailability)
    {
        super(createConfig());
        this.vintageId = vintageId;
        this.limit = limit;
        this.filterByAvailability = filterByAvailability;
    }

    @Override
    public void onAdded()
    {
        // Intentionally empty
    }

    /**
     * The cast picks the constructor that takes a PriceAvailabilityResponse, so subscribers still
     * receive an event, with a null response, when the job is cancelled.
     */
    @Override
    public void onCancel(int cancelReason, Throwable throwable)
    {
        EventBus.getDefault().post(new PriceAvailabilityEvent((PriceAvailabilityResponse) null));
    }

    @Override
    public void execute() throws IOException
    {
        // Each guard below returns without posting anything when data needed by the explore query
        // is absent: wine, region, statistics or average rating.
        Vintage vintage = DaoOpenHelper.getVintageDao().load(vintageId);
        if ((vintage == null) || (vintage.getLocal_wine() == null))
        {
            return;
        }
        Wine local_wine = vintage.getLocal_wine();
        if (local_wine.getLocal_region() == null)
        {
            return;
        }

        VintageStatistics local_statistics = vintage.getLocal_statistics();
        if ((local_statistics == null) || (local_statistics.getRatings_average() == null))
        {
            return;
        }

        // Without stored price data, checkout prices are requested for the country and state from
        // preferences and mapped into the database; refresh reloads the entity so the check below
        // can see them. A failed response leaves it null and falls through to the default range.
        PriceAvailability priceAvailability = vintage.getPriceAvailability();
        if (priceAvailability == null)
        {
            Response<MerchantCheckoutPricesAndAvailability> response = SoltatorSession.getInstance().getRestInterface().getMerchantCheckoutPricesAndAvailability(vintageId,
                    CoreApplication.instance.getPreferences().getString("pref_key_country", null),
                    Address.getStateCode(CoreApplication.instance.getPreferences().getString("pref_key_state", null),
                            CoreApplication.instance.getResources())).execute();
            if (response.isSuccessful())
            {
                MerchantCheckoutPricesAndAvailability body = response.body();
                PriceAvailabilityBackend availability = body.availability;
                ExploreResultMapper.mapPriceAvailability(vintageId, availability, body.market);
                vintage.refresh();
            }
        }

        float minPrice = 0;
        float maxPrice = 0;
        // Worked example: median 19.99 gives 17.991, rounded to 17.99 as the minimum, and 21.989,
        // rounded to 21.99 as the maximum, i.e. two decimals after the ±10%.
        if ((vintage.getPriceAvailability() != null) && (vintage.getPriceAvailability().getMedian() != null) && (vintage.getPriceAvailability().getMedian().getAmount() > 0))
        {
            double deltaPercentage = 0.1;
            double value = vintage.getPriceAvailability().getMedian().getAmount();
            minPrice = (float) Math.round((float) (value - deltaPercentage * value) * 100) / 100;
            maxPrice = (float) Math.round((float) (value + deltaPercentage * value) * 100) / 100;
        }
        else
        {
            // If no default range is available, both bounds stay 0.
            PriceRange range = PriceRangeProvider.getDefaultRange();
            if (range != null)
            {
                Range defaults = range.defaults;
                minPrice = defaults.minimum;
                maxPrice = defaults.maximum;
            }
        }

        List region_ids = null;
        List subregion_ids = null;

        // Exactly one of these two lists is set: the style id goes in the region_ids slot when
        // present, otherwise the wine's region id goes in subregion_ids.
        if (local_wine.getStyle_id() != null)
        {
            region_ids = Collections.singletonList(local_wine.getStyle_id());
        }
        else
        {
            subregion_ids = Collections.singletonList(local_wine.getLocal_region().getId());
        }

        // A wine without a type leaves the type filter null.
        List<Integer> wine_types_ids = null;
        if (local_wine.getType_id() != null)
        {
            wine_types_ids = Collections.singletonList(local_wine.getType_id().number());
        }

        // Besides the lists above, only the average rating, the price window, the resolved
        // currency, the state preference and the availability arguments are set; everything else
        // is null.
        Response<ExploreResult> exploreResultApiResponse = SoltatorSession.getInstance().getRestInterface().explore(
                0, limit,
                region_ids,
                wine_types_ids,
                null,
                null,
                null,
                subregion_ids,
                null,
                null,
                local_statistics.getRatings_average(),
                null,
                null,
                minPrice,
                maxPrice,
                CurrencyResolver.resolveCurrency(),
                CoreApplication.instance.getPreferences().getString("pref_key_state", null),
                null, null, null, null, null, null, null, null, null, null, null,
                filterByAvailability?PriceAvailabilityType.AVAILABLE:null,
                null, null, null, null, null, null, null,
                false,
                null, null, null,
                filterByAvailability,
                null
        ).execute();

        if (exploreResultApiResponse.isSuccessful())
        {
            ExploreResult exploreResult = exploreResultApiResponse.body();

            // Mapping happens before the count check, so results are stored even when too few
            // match to be shown.
            ExploreResultMapper.mapExploreResult(exploreResult, true);

            // Fewer than three matched records ends the job with no event.
            if (exploreResult.matches == null || exploreResult.matches.isEmpty() || exploreResult.records_matched <= 2)
            {
                return;
            }

            exploreResult.matches.size();

            // The finally block always ends the transaction, while markTransactionSuccessful is
            // reached only if every match was prepared without an exception.
            DaoOpenHelper.beginTransactionChecked();
            try
            {
                for (MatchBackend match : exploreResult.matches)
                {
                    // Skip vintages of the same wine
                    if (match.vintage.wine == null || vintage.getWine_id() != match.vintage.wine.getId())
                    {
                        boolean attachSubRegion = false;
                        VintageHelper.prepareVintage(match.vintage, attachSubRegion);
                        similarVintages.add(match.vintage);
                    }
                }
                DaoOpenHelper.markTransactionSuccessful();
            }
            finally
            {
                DaoOpenHelper.endTransaction();
            }

            // Counted after same-wine matches are dropped, so three or more other-wine vintages
            // are needed for the event.
            if (similarVintages.size() > 2)
            {
                EventBus.getDefault().post(new VintageSelection(vintageId, similarVintages));
            }
        }
    }
}
