/*
 * Looks for two comparison vintages for one local vintage and posts them as a VintageComparison
 * event. It first checks eligibility: at least ten user vintages, a supported country, a
 * non-excluded vintage and a known location. It then builds filters from the wine's style, type
 * and grapes, a rating band around the vintage's average, and a price band around its median
 * price. A base vintage is searched up to the median price within the rating band, cheapest first,
 * and a similar vintage is searched within the price band. Each search tries style first and
 * grapes second, through findMatchingVintage, which runs the explore query synchronously and
 * stores what it finds. Nothing is posted when the rating or median is missing, or when both
 * searches come back empty.
 */
package com.soltator.jobqueue;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Median;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.jsonModels.GrapeFilter;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.database.DaoOpenHelper;
import com.birbit.android.jobqueue.Params;
import app.listeners.LocalVintageLoader;
import location.LocationUtils;
import app.models.VintageComparison;
import app.support2.CartBackendCache;
import app.support2.CountryRepository;
import app.support2.CurrencyResolver;
import app.support2.ExploreResultMapper;
import app.support2.SessionUtils;
import app.support2.VintageHelper;

import retrofit2.Response;

public class SimilarWinesJob extends ApiRetryJob {

    /**
     * This is the half-width of the rating band, so an average of 4.2 gives 4.1 to 4.3.
     */
    public float ratingTolerance = 0.1f;
    public long localId;

    public SimilarWinesJob(long localId) {
        super(createJobConfig());
        this.localId = localId;
    }

    // Priority 10 job config with network required
    private static Params createJobConfig() {
        Params config = new Params(10);
        config.requireNetwork();
        return config;
    }

    /**
     * <ol>
     * <li>Fetch a base vintage by wine style/type or grapes, rating tolerance and up to the median price</li>
     * <li>Fetch a similar vintage by wine style/type or grapes within a 15% price difference</li>
     * </ol>
     */
    @Override
    public void execute() throws IOException {
        Vintage localVintage = DaoOpenHelper.getVintageDao().load(localId);
        if (localVintage == null || localVintage.getLocal_wine() == null) {
            return;
        }

        final Wine localWine = localVintage.getLocal_wine();
        // Are we eligible to enable this feature?
        if (SessionUtils.getUserVintageCount(CoreApplication.getUserId()) < 10
                || !CountryRepository.isCountrySupported()
                        || VintageHelper.isExcluded(localVintage)
                        || LocationUtils.getLocation() == null) {
            return;
        }

        List<CartBackend> cartBackends = CartBackendCache.carts;
        if (cartBackends != null) {
            for (CartBackend cartBackend : cartBackends) {
                if (cartBackend.valid && cartBackend.hasAtLeastOneValidItem()) {
                    break;
                }
            }
        }

        Wine wine = localWine;

        // Fetch base vintages by same wine style/type and rating tolerance

        // Style
        DorvoTro dorvoTro = wine.getDorvoTro();
        List<Long> dorvoTroIdFilter = null;
        if (dorvoTro != null) {
            dorvoTroIdFilter = new ArrayList<>(1);
            dorvoTroIdFilter.add(dorvoTro.getId());
        }

        // Type
        List<Integer> typeIdFilter = null;
        if (wine.getType_id() != null) {
            typeIdFilter = new ArrayList<>(1);
            typeIdFilter.add(wine.getType_id().number());
        }

        // Grapes
        List<Grape> grapeList = wine.getGrapeList();

        // Ratings
        Float ratingsAverage = null;
        Float minRating;
        Float maxRating;
        VintageStatistics localVintageStatistics = localVintage.getLocal_statistics();
        // Only a positive average counts; a missing or zero average leaves ratingsAverage null,
        // which ends the run at the check below.
        if (localVintageStatistics != null && localVintageStatistics.getRatings_average() != null && localVintageStatistics.getRatings_average() > 0) {
            ratingsAverage = localVintageStatistics.getRatings_average();
        }
        // Adjust min rating
        if (ratingsAverage != null && ratingsAverage >= ratingTolerance) {
            minRating = ratingsAverage - ratingTolerance;
        } else {
            minRating = ratingsAverage;
        }
        // Adjust max rating
        if (ratingsAverage != null && ratingsAverage <= 5 - ratingTolerance) {
            maxRating = ratingsAverage + ratingTolerance;
        } else {
            maxRating = ratingsAverage;
        }

        // Price
        PriceAvailability priceAvailability = localVintage.getPriceAvailability();
        Float minPrice = null;
        Float maxPrice = null;
        Float medianPrice = null;
        // The price band is 15 percent either side of the median, so a median of 30 gives 25.5 to
        // 34.5. Without a median, all three values stay null.
        if (priceAvailability != null) {
            final Median median = priceAvailability.getMedian();
            if (median != null) {
                medianPrice = median.getAmount();
                minPrice = median.getAmount() - (median.getAmount() * 0.15f);
                maxPrice = median.getAmount() + (median.getAmount() * 0.15f);
            }
        }

        if (minRating == null || maxRating == null || medianPrice == null) {
            // Can't compare
            return;
        }

        // Find base vintages

        // Fetch by style
        Vintage baseVintageByStyle = null;
        // The base search has no minimum price, sets the maximum at the median and applies the
        // rating band. Results are sorted by ascending price, so the first available match in
        // price order is returned.
        if (dorvoTro != null) {
            baseVintageByStyle = findMatchingVintage(dorvoTroIdFilter, typeIdFilter, null, null, medianPrice, minRating, maxRating,
                    "price", "asc");
        }

        // Fetch by grape
        if (baseVintageByStyle == null && grapeList != null && !grapeList.isEmpty()) {
            // We couldn't find a base vintage by style, try by grapes
            List<Long> grapeIdFilter = new ArrayList<>(grapeList.size());
            for (Grape grape : grapeList) {
                grapeIdFilter.add(grape.getId());
            }
            // The grape search drops the style and type filters and relies on the grape list
            // alone.
            baseVintageByStyle = findMatchingVintage(null, null, grapeIdFilter, null, medianPrice, minRating, maxRating,
                    "price", "asc");
        }

        // Now fetch similar vintages based on given median price-tolerance (only when the base filters are set)

        // Fetch by style
        boolean fetchedByGrapes = false;
        Vintage similarVintageByStyleOrGrape = null;
        List<Long> mostExpensiveVintageGrapeIds = null;
        if (dorvoTro != null) {
            // The similar search uses the price band only, with no rating filter and no explicit
            // sort order.
            similarVintageByStyleOrGrape = findMatchingVintage(dorvoTroIdFilter, typeIdFilter, null, minPrice, maxPrice, null, null,
                    null, null);
        }

        // Fetch by grape
        if (similarVintageByStyleOrGrape == null && grapeList != null && !grapeList.isEmpty()) {
            // We couldn't find a similar vintage by style, try by grapes
            List<Long> grapeIdFilter = new ArrayList<>(grapeList.size());
            for (Grape grape : grapeList) {
                grapeIdFilter.add(grape.getId());
            }
            similarVintageByStyleOrGrape = findMatchingVintage(null, null, grapeIdFilter, minPrice, maxPrice, null, null,
                    null, null);
            // The flag is set whenever the grape search runs, even if it finds nothing. Its grape
            // ids are kept for the event, and this branch runs only when there is no style or the
            // style search returned null.
            fetchedByGrapes = true;
            mostExpensiveVintageGrapeIds = grapeIdFilter;
        }

        // Ensure unique
        if (baseVintageByStyle != null &&
                similarVintageByStyleOrGrape != null &&
                baseVintageByStyle.getId() == similarVintageByStyleOrGrape.getId()) {
            baseVintageByStyle = null;
        }

        // Either vintage alone is enough to post; the price band and filter ids are attached only
        // when a similar vintage was found.
        if (baseVintageByStyle != null || similarVintageByStyleOrGrape != null) {
            VintageComparison sign = new VintageComparison(localId, baseVintageByStyle, similarVintageByStyleOrGrape);
            if (similarVintageByStyleOrGrape != null) {
                sign.firstPrice = minPrice;
                sign.secondPrice = maxPrice;

                if (fetchedByGrapes) {
                    sign.secondIds = new ArrayList<>(mostExpensiveVintageGrapeIds);
                } else {
                    // A style result carries the style ids and the wine type, while a grape result
                    // carries the grape ids.
                    sign.firstIds = new ArrayList<>(dorvoTroIdFilter);

                    if (wine.getType_id() != null) {
                        sign.wineTypes = new ArrayList<>(1);
                        sign.wineTypes.add(wine.getType_id());
                    }
                }
            }

            org.greenrobot.eventbus.EventBus.getDefault().post(sign);
        }
    }

    /**
     * Runs one explore query on the calling thread and returns the local copy of the first match
     * that has availability. It returns null on a network error, an unsuccessful response, no
     * matches or no available match.
     */
    public final Vintage findMatchingVintage(
            List<Long> dorvoTroIdFilter, List<Integer> wineTypeIdFilter, List<Long> grapesFilter,
            Float minPrice, Float maxPrice, Float minRating, Float maxRating,
            String sortBy, String order
    ) {
        Response exploreResponse = null;

        try {
            GrapeFilter grapeFilter = null;
            // One grape requests a varietal filter and several request an inclusive blend filter;
            // an empty or null list leaves grapeFilter null.
            if (grapesFilter != null && !grapesFilter.isEmpty()) {
                if (grapesFilter.size() == 1) {
                    grapeFilter = GrapeFilter.VARIETAL;
                } else {
                    grapeFilter = GrapeFilter.BLEND_INCLUSIVE;
                }
            }

            // This fetches the first page of up to 15 results with the vc price availability type,
            // in the resolved currency and preferred state.
            exploreResponse = SoltatorSession.getInstance().getRestInterface().explore(
                    0, 15, dorvoTroIdFilter, wineTypeIdFilter,
                    null, grapesFilter, null, null,
                    null, null, minRating, maxRating,
                    null, minPrice, maxPrice, CurrencyResolver.resolveCurrency(), CoreApplication.instance.getPreferences().getString("pref_key_state", null),
                    null, null, null, null, null, null,
                    null, null, null, null, null,
                    PriceAvailabilityType.vc, sortBy, order,
                    grapeFilter, null, null, null,
                    null, false, null, null, null,
                    false, null
            ).execute();
        } catch (IOException e) {
            // Treated as no match below
        }

        if (exploreResponse != null && exploreResponse.isSuccessful()) {
            ExploreResult exploreResult = (ExploreResult) exploreResponse.body();
            if (exploreResult.matches != null && !exploreResult.matches.isEmpty()) {
                // All matches are saved before the loop. The chosen one is saved again through
                // VintageHelper and read back through the vintage DAO, so the caller gets a
                // database entity.
                ExploreResultMapper.saveExploreResult(exploreResult, true);
                for (final MatchBackend matchBackend : exploreResult.matches) {
                    if (VintageHelper.getAvailability(matchBackend.vintage) != null) {
                        //noinspection ConstantConditions
                        VintageHelper.saveVintage(matchBackend.vintage, false);
                        final VintageDao vintageDao = DaoOpenHelper.getVintageDao();
                        return (Vintage) LocalVintageLoader.loadLocalVintage(matchBackend.vintage, vintageDao);
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

}
