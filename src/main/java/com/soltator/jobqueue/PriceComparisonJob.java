/*
 * Finds comparable vintages for one local vintage and posts them as a VintageSelection event. If
 * the vintage has no price availability, it is fetched and stored first. A price band of 35
 * percent either side of the stored median is then derived, falling back to the default price
 * range when there is no median. An explore search filtered by the wine's style or region and its
 * type follows. Matches from other wines are saved locally and, when more than two remain, posted
 * with the filters used. Network failures are swallowed at each step, so a run can end without any
 * event.
 */
package com.soltator.jobqueue;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Median;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.database.DaoOpenHelper;
import app.events.PriceAvailabilityEvent;
import com.birbit.android.jobqueue.Params;
import app.models.VintageSelection;
import pricing.PriceRangeProvider;
import app.support2.CurrencyResolver;
import app.support2.ExploreResultMapper;
import app.support2.VintageHelper;

import retrofit2.Response;

public class PriceComparisonJob extends ApiRetryJob {

    /**
     * This is the price band sent to the explore search. It is reset to 0 at the start of every
     * run and stays at 0 when neither a median nor a default range is available.
     */
    public float minPrice;
    public float maxPrice;
    public long localId;

    public PriceComparisonJob(long localId) {
        super(createJobConfig());
        this.localId = localId;
    }

    // Priority 10 job config with network required
    private static Params createJobConfig() {
        Params config = new Params(10);
        config.requireNetwork();
        return config;
    }

    @Override
    public void onCancel(int j, Throwable e) {
        // A cancelled job still posts an event, carrying a null response, to
        // PriceAvailabilityEvent subscribers.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PriceAvailabilityEvent((PriceAvailabilityResponse) null));
    }

    @Override
    public void execute() throws IOException {

        Vintage localVintage = DaoOpenHelper.getVintageDao().load(localId);
        if (localVintage == null) {
            return;
        }
        final Wine localWine = localVintage.getLocal_wine();
        if (localWine == null) {
            return;
        }

        // Style takes precedence: the region filter is set only when the wine has no style, so at
        // most one of these two lists is non-null. When a list is null, that filter is left off.
        List<Long> styleIds = null;
        List<Long> regionIds = null;
        List<Integer> typeIds;
        if (localWine.getStyle_id() != null) {
            styleIds = Collections.singletonList(localWine.getStyle_id());
        } else if (localWine.getLocal_region() != null) {
            regionIds = Collections.singletonList(localWine.getLocal_region().getId());
        }
        if (localWine.getType_id() != null) {
            typeIds = Collections.singletonList(localWine.getType_id().number());
        } else {
            typeIds = null;
        }

        minPrice = 0;
        maxPrice = 0;

        // Price availability is fetched only when none is stored. The result is written to the
        // database and the entity refreshed so the median check below sees it.
        if (localVintage.getPriceAvailability() == null) {
            // Start by fetching price availability (store in db)
            Response checkoutPricesAndAvailabilityResponse = null;
            try {
                // Country and state come from preferences and may be null; the state preference is
                // passed through Address.getStateCode with the app resources.
                checkoutPricesAndAvailabilityResponse = SoltatorSession.getInstance().getRestInterface().getMerchantCheckoutPricesAndAvailability(localId,
                        CoreApplication.instance.getPreferences().getString("pref_key_country", null), Address.getStateCode(CoreApplication.instance.getPreferences().getString("pref_key_state", null), getApplicationContext().getResources()))
                        .execute();
            } catch (IOException e) {
                // Continue without price availability
            }

            if (checkoutPricesAndAvailabilityResponse != null && checkoutPricesAndAvailabilityResponse.isSuccessful()) {
                final MerchantCheckoutPricesAndAvailability body = (MerchantCheckoutPricesAndAvailability) checkoutPricesAndAvailabilityResponse.body();
                PriceAvailabilityBackend priceAvailabilityBackend = body.availability;

                ExploreResultMapper.savePriceAvailability(localId, priceAvailabilityBackend, body.market);
                localVintage.refresh();
            }
        }

        // Example: a median of 19.99 gives a variance of 6.9965. minPrice becomes 12.9935, rounded
        // to 12.99, and maxPrice becomes 26.9865, rounded to 26.99. Multiplying by 100, rounding
        // and dividing by 100 keeps two decimals.
        if (localVintage.getPriceAvailability() != null &&
                localVintage.getPriceAvailability().getMedian() != null &&
                localVintage.getPriceAvailability().getMedian().getAmount() > 0
        ) {
            Median median = localVintage.getPriceAvailability().getMedian();
            double amount = median.getAmount();
            double variance = amount * 0.35d;

            minPrice = (float) (amount - variance);
            minPrice = Math.round(minPrice * 100);
            minPrice = minPrice / 100;

            maxPrice = (float) (amount + variance);
            maxPrice = Math.round(maxPrice * 100);
            maxPrice = maxPrice / 100;
        } else {
            // Fallback to PriceRange
            PriceRange priceRange = PriceRangeProvider.getPriceRange();
            // A null range leaves both prices at 0.
            if (priceRange != null) {
                minPrice = priceRange.defaults.minimum;
                maxPrice = priceRange.defaults.maximum;
            }
        }

        ArrayList<Vintage> vintages = new ArrayList<>();

        // Explore
        Response exploreResponse = null;
        try {
            // This requests the first page of up to 50 results in the resolved currency and
            // preferred state, restricted to the price band and to the vc price availability type.
            exploreResponse = SoltatorSession.getInstance().getRestInterface().explore(
                    0, 50, styleIds, typeIds,
                    null, null, null, regionIds,
                    null, null, null, null,
                    null, minPrice, maxPrice, CurrencyResolver.resolveCurrency(), CoreApplication.instance.getPreferences().getString("pref_key_state", null),
                    null, null, null, null, null, null,
                    null, null, null, null, null,
                    PriceAvailabilityType.vc, null, null,
                    null, null, null, null,
                    null, false, null, null, null,
                    false, null
            ).execute();
        } catch (IOException e) {
            exploreResponse = null;
        }

        if (exploreResponse != null && exploreResponse.isSuccessful()) {
            // Convert exploreResult.matches to a list of Vintage
            ExploreResult exploreResult = (ExploreResult) exploreResponse.body();

            // The whole result is persisted before filtering, including matches of the local wine
            // that the loop below skips.
            ExploreResultMapper.saveExploreResult(exploreResult, true);

            // The server must report more than two matched records; with two or fewer, nothing is
            // posted.
            if (exploreResult.matches != null && !exploreResult.matches.isEmpty() && exploreResult.records_matched > 2) {
                final int toKeep = 2;

                // Remove those with the same wine as our local vintage
                int limit = exploreResult.matches.size();

                // Matches from the same wine as the local vintage are skipped, while a match whose
                // wine is null is kept.
                for (final MatchBackend exploreVintage : exploreResult.matches) {
                    if (exploreVintage.vintage.wine != null
                            && localVintage.getWine_id() == exploreVintage.vintage.wine.getId()
                    ) {
                        continue;
                    }

                    VintageHelper.saveVintage(exploreVintage.vintage, false);
                    vintages.add(exploreVintage.vintage);
                }

                // The event is posted only when at least three vintages remain after the same-wine
                // filter; toKeep serves only as this threshold.
                if (vintages.size() > toKeep) {
                    ArrayList<Long> vintageIds = new ArrayList<>();
                    for (Vintage vintage : vintages) {
                        vintageIds.add(vintage.getId());
                    }

                    // Notify eventbus and pass filter along
                    org.greenrobot.eventbus.EventBus.getDefault().post(new VintageSelection(localId, vintages, styleIds, typeIds, regionIds));
                }
            }
        }
    }
}
