/*
 * Turns explore results and backend price answers into database rows and in-memory lookups. map
 * saves each match's vintage through VintageHelper and passes any price to savePrice, which writes
 * a MarketPrice row and the vintage's PriceAvailability row. fetchPriceAvailability calls the
 * backend synchronously and stores each vintage's entry through savePriceAvailability. A missing
 * entry deletes that vintage's stored price. loadVintages, resolve and loadPrices run that fetch
 * on one shared background thread and post the answer to the main thread through the shared
 * handler. Many public methods only forward to map, savePriceAvailability or
 * fetchPriceAvailability.
 */
package app.support2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.LongSparseArray;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.MarketPrice;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.database.DaoOpenHelper;
import retrofit2.Response;

/**
 * Explore results and prices: stores the vintages and prices of an explore result, fetches the
 * prices of vintages from the backend ("vintages/_prices" for the user's country and state) and
 * keeps each vintage's market price in the database.
 */
public class ExploreResultMapper {

    /** Told the prices of some vintages (null when they could not be loaded). */
    public interface ResultListener {
        /**
         * Called on the main thread by loadVintages. The response is null for null or empty ids,
         * an unsuccessful or empty reply, or a caught exception.
         */
        void onPriceAvailabilityLoaded(PriceAvailabilityResponse response);
    }

    /**
     * The same contract, for resolve.
     */
    public interface PriceAvailabilityCallback {
        void onPriceAvailabilityResult(PriceAvailabilityResponse response);
    }

    /**
     * The same contract, for loadPrices.
     */
    public interface PriceListener {
        void onPriceAvailability(PriceAvailabilityResponse response);
    }

    public interface ResponseCallback {
        void onResponse(PriceAvailabilityResponse response);
    }

    /** Told the result of an explore request. */
    public interface ExploreResultListener {
    }

    /** Told a merchant's prices of a wine (null when they could not be loaded). */
    public interface PricesListener extends ExploreResultListener {
        void onPricesLoaded(MerchantCheckoutPricesAndAvailability prices, Long preselectedPriceId);
    }

    /** The vintages and prices of an explore result. */
    public static class MappedResult {
        public final List<MatchBackend> matches = new ArrayList<>();
        /**
         * items is the same list object as matches, not a copy.
         */
        public final List<MatchBackend> items = matches;
        public final List<VintageBackend> vintages = new ArrayList<>();
        /**
         * Keyed by vintage id. priceLookup and prices name this same instance, so a put through
         * one is seen through all three.
         */
        public final LongSparseArray<PriceAvailabilityResponse.Price> priceMap = new LongSparseArray<>();
        public final LongSparseArray<PriceAvailabilityResponse.Price> priceLookup = priceMap;
        public final LongSparseArray<PriceAvailabilityResponse.Price> prices = priceMap;
    }

    /**
     * Runnables posted here run on the UI thread. mainHandler is the same object.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Handler mainHandler = handler;
    /**
     * With a single thread, background fetches run one at a time in the order they were submitted.
     */
    static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Prices bought in the app (checkout and deals). */
    public static final Set<PriceAvailabilityType> priceTypes = Collections.unmodifiableSet(EnumSet.of(PriceAvailabilityType.vc, PriceAvailabilityType.xdo));
    /**
     * Only in-app checkout prices (vc); dealPriceTypes below holds only xdo.
     */
    public static final Set<PriceAvailabilityType> vcPriceTypes = Collections.unmodifiableSet(EnumSet.of(PriceAvailabilityType.vc));
    public static final Set<PriceAvailabilityType> dealPriceTypes = Collections.unmodifiableSet(EnumSet.of(PriceAvailabilityType.xdo));
    /** Prices from any shop, in the app or outside it. */
    public static final Set<PriceAvailabilityType> shopPriceTypes = Collections.unmodifiableSet(EnumSet.of(PriceAvailabilityType.vc, PriceAvailabilityType.xdo, PriceAvailabilityType.ppc));
    /** The same as a list, as the feed's rated wines read it. */
    public static final List<PriceAvailabilityType> marketPriceTypes = new ArrayList<>(shopPriceTypes);
    /** Every kind of price. */
    public static final Set<PriceAvailabilityType> availableTypes = Collections.unmodifiableSet(EnumSet.allOf(PriceAvailabilityType.class));
    /**
     * Both names refer to the same set as availableTypes.
     */
    public static final Set<PriceAvailabilityType> availablePriceTypes = availableTypes;
    public static final Set<PriceAvailabilityType> supportedPriceTypes = availableTypes;

    // ---- explore results -----------------------------------------------------------------------

    /** Stores the result's vintages (and their prices) and returns them with a price per vintage. */
    public static MappedResult map(ExploreResult result, boolean attachSubRegion) {
        // Null input still returns an empty result, so callers get empty lists rather than null.
        MappedResult mapped = new MappedResult();
        if (result == null || result.matches == null) {
            return mapped;
        }
        for (MatchBackend match : result.matches) {
            // Matches without a vintage id are dropped, because the id is the key for both the
            // price map and the PriceAvailability row.
            if (match == null || match.vintage == null || match.vintage.getId() == null) {
                continue;
            }
            // The vintage row is written before its price, and attachSubRegion is passed through
            // unchanged.
            VintageHelper.saveVintage(match.vintage, attachSubRegion);
            mapped.matches.add(match);
            mapped.vintages.add(match.vintage);
            if (match.price != null) {
                mapped.priceMap.put(match.vintage.getId(), match.price);
                // result.market is the currency fallback used by savePrice when the price carries
                // no currency.
                savePrice(match.vintage.getId(), match.price, result.market);
            }
        }
        return mapped;
    }

    public static MappedResult mapExploreResult(ExploreResult result, boolean attachSubRegion) {
        return map(result, attachSubRegion);
    }

    public static MappedResult mapResult(ExploreResult result, boolean attachSubRegion) {
        return map(result, attachSubRegion);
    }

    public static MappedResult saveExploreResult(ExploreResult result, boolean attachSubRegion) {
        return map(result, attachSubRegion);
    }

    public static MappedResult storeResult(ExploreResult result, boolean attachSubRegion) {
        return map(result, attachSubRegion);
    }

    public static MappedResult process(ExploreResult result, boolean attachSubRegion) {
        return map(result, attachSubRegion);
    }

    /** Stores a list of backend vintages (or matches). */
    public static List<Vintage> map(List<?> vintages) {
        return VintageHelper.toVintages(vintages);
    }

    // ---- prices in the database ----------------------------------------------------------------

    /** The amount of a backend price, or 0. */
    public static float getPrice(PriceAvailabilityBackend availability) {
        return availability != null && availability.price != null ? availability.price.amount : 0F;
    }

    static void savePrice(long vintageId, PriceAvailabilityResponse.Price price, MarketBackend market) {
        // Keyed by the price's id, so saving the same price again replaces the earlier row.
        MarketPrice marketPrice = new MarketPrice(price.id, price.type, price.amount, price.discounted_from);
        DaoOpenHelper.getMarketPriceDao().insertOrReplace(marketPrice);
        // Loads the existing row for this vintage so it is updated in place. A new row is created
        // only when none exists.
        PriceAvailability availability = DaoOpenHelper.getPriceAvailabilityDao().load(vintageId);
        if (availability == null) {
            availability = new PriceAvailability(vintageId);
        }
        // The currency comes from the price itself, then from the market, then null. For example,
        // a price with no currency in a market whose currency is EUR is stored as EUR.
        availability.setCurrency(price.currency != null ? price.currency : market != null ? market.currency : null);
        availability.setMarket_price_id(price.id);
        DaoOpenHelper.getPriceAvailabilityDao().insertOrReplace(availability);
    }

    /** Stores a vintage's price (or forgets it when the backend has none). */
    public static void savePriceAvailability(long vintageId, PriceAvailabilityBackend availability, MarketBackend market) {
        // A vintage with no price in the answer has its stored price deleted, so it no longer
        // shows one.
        if (availability == null || availability.price == null) {
            clearPriceAvailability(vintageId);
            return;
        }
        savePrice(vintageId, availability.price, market);
    }

    public static void storePriceAvailability(long vintageId, PriceAvailabilityBackend availability, MarketBackend market) {
        savePriceAvailability(vintageId, availability, market);
    }

    public static void storeAvailability(long vintageId, PriceAvailabilityBackend availability, MarketBackend market) {
        savePriceAvailability(vintageId, availability, market);
    }

    public static void cachePrice(long vintageId, PriceAvailabilityBackend availability, MarketBackend market) {
        savePriceAvailability(vintageId, availability, market);
    }

    public static void mapPriceAvailability(long vintageId, PriceAvailabilityBackend availability, MarketBackend market) {
        savePriceAvailability(vintageId, availability, market);
    }

    public static void clearPriceAvailability(long vintageId) {
        // Deletes only the vintage's PriceAvailability row. The MarketPrice row it pointed to is
        // kept.
        DaoOpenHelper.getPriceAvailabilityDao().deleteByKey(vintageId);
    }

    /** The stored price of a vintage as "amount currency", or null. */
    public static String formatPriceLabel(Vintage vintage, boolean withZeroes) {
        // Each step is null-checked. A missing vintage, availability, price or amount gives null.
        PriceAvailability availability = vintage != null ? vintage.getPriceAvailability() : null;
        MarketPrice price = availability != null ? availability.getMarketPrice() : null;
        if (price == null || price.getAmount() == null) {
            return null;
        }
        // A missing currency is passed on as null. withZeroes picks which of the two formatters is
        // used.
        String currency = availability.getCurrency() != null ? availability.getCurrency().getCurrencyCode() : null;
        return withZeroes
                ? com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(price.getAmount(), currency, CoreApplication.priceLocale)
                : com.soltator.views.TextUtils.avgPriceFormatter(price.getAmount(), currency, CoreApplication.priceLocale);
    }

    // ---- prices from the backend ---------------------------------------------------------------

    /**
     * Asks the backend for the prices of the vintages in the user's country (and state), stores
     * them and returns the answer; null when it fails. Runs on the calling thread.
     */
    public static PriceAvailabilityResponse fetchPriceAvailability(List<Long> vintageIds) {
        // No request is made for null or empty ids.
        if (vintageIds == null || vintageIds.isEmpty()) {
            return null;
        }
        try {
            // Ids are joined with commas, so [12, 34] becomes "12,34". execute() blocks the
            // calling thread. On Android's main thread it throws NetworkOnMainThreadException,
            // which the RuntimeException catch turns into null.
            Response<PriceAvailabilityResponse> response = SoltatorSession.getInstance().getRestInterface()
                    .getPriceAvailability(TextUtils.join(",", vintageIds), SoltatorSession.getCountryCode(), SoltatorSession.getStateCode())
                    .execute();
            // A non-2xx status or an empty body returns null, and nothing is stored.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            PriceAvailabilityResponse body = response.body();
            if (body.vintages != null) {
                // Entries are saved one by one against body.market. A null entry value clears that
                // vintage's stored price.
                for (Map.Entry<Long, PriceAvailabilityBackend> entry : body.vintages.entrySet()) {
                    savePriceAvailability(entry.getKey(), entry.getValue(), body.market);
                }
            }
            return body;
        } catch (IOException | RuntimeException e) {
            // Network and runtime failures are only logged. The caller sees the same null as for
            // empty input.
            Log.w("ExploreResultMapper", "prices", e);
            return null;
        }
    }

    public static PriceAvailabilityResponse fetchPriceAvailabilities(List<Long> vintageIds) {
        return fetchPriceAvailability(vintageIds);
    }

    public static PriceAvailabilityResponse loadPriceAvailability(List<Long> vintageIds) {
        return fetchPriceAvailability(vintageIds);
    }

    public static PriceAvailabilityResponse mapPriceAvailability(List<Long> vintageIds) {
        return fetchPriceAvailability(vintageIds);
    }

    public static PriceAvailabilityResponse processIds(List<Long> vintageIds) {
        return fetchPriceAvailability(vintageIds);
    }

    public static PriceAvailabilityResponse saveVintageIds(List<Long> vintageIds) {
        return fetchPriceAvailability(vintageIds);
    }

    public static PriceAvailabilityResponse prefetchVintages(List<Long> vintageIds) {
        return fetchPriceAvailability(vintageIds);
    }

    /** Fetches the price of one vintage again. */
    public static PriceAvailabilityResponse refresh(long vintageId) {
        // The single id is wrapped in a one-element list. The whole answer is returned, not just
        // this vintage's price.
        return fetchPriceAvailability(Arrays.asList(vintageId));
    }

    /** Fetches the prices in the background and tells the listener on the main thread. */
    public static void loadVintages(final List<Long> vintageIds, final ResultListener listener) {
        // Fetching and saving happen on the executor thread. The listener is always called on the
        // main thread, even with a null response, so it must not be null.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final PriceAvailabilityResponse response = fetchPriceAvailability(vintageIds);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPriceAvailabilityLoaded(response);
                    }
                });
            }
        });
    }

    /**
     * The same background-then-main-thread pattern as loadVintages, reporting to a
     * PriceAvailabilityCallback.
     */
    public static void resolve(final List<Long> vintageIds, final PriceAvailabilityCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final PriceAvailabilityResponse response = fetchPriceAvailability(vintageIds);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPriceAvailabilityResult(response);
                    }
                });
            }
        });
    }

    /**
     * The same pattern again, reporting to a PriceListener.
     */
    public static void loadPrices(final List<Long> vintageIds, final PriceListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final PriceAvailabilityResponse response = fetchPriceAvailability(vintageIds);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPriceAvailability(response);
                    }
                });
            }
        });
    }
}
