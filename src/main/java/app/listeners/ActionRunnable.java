/*
 * Runs one of three jobs, picked by kind and fixed by the constructor used: loading a page of
 * explore search results, looking up a wine club subscription, or refreshing user data. For
 * explore results it reads filter extras from the activity intent and settles currency, price
 * bounds and availability. It then runs the search and stores the returned vintages in the local
 * database inside one transaction. After tracking analytics it hands the vintages and prices to a
 * PriceLoadTask on the UI thread. Facet state goes out as sticky FacetFilter events on EventBus
 * and the result count as a CountHolder event, while the club lookup reports back through posts to
 * IxdaTixUtils.mainHandler.
 */
package app.listeners;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.activities.IxdaTixSubscriptionManagementActivity;
import com.soltator.models.PairF;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorSession;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

import app.analytics2.AnalyticsTracker;
import androidx.collection.LongSparseArray;
import crash.CrashReporter;
import app.database.DaoOpenHelper;
import app.explore.ExploreResultsAdapter;
import app.explorer.SearchParams;
import retrofit2.Response;
import app.models.CountHolder;
import app.models.FacetFilter;
import pricing.PriceRangeProvider;
import app.support2.CurrencyResolver;
import app.support2.ExploreResultMapper;
import app.support2.VintageHelper;
import app.support2.WineSearchService;
import app.userdata.UserDataRefresher;
import app.about.UserDataViewModel;
import checkout3.IxdaTixUtils;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 loads explore results, 1 looks up a club, and any other value
     * refreshes user data; the constructors set it to 0, 1 or 2.
     */
    public final int kind;
    /**
     * Cast in run to the type its kind expects: ExploreResultsActivity, IxdaTixUtils.ClubCallback
     * (later cast again to SubscriptionCallback) or UserDataViewModel; any other object fails with
     * ClassCastException.
     */
    public final Object target;
    /**
     * Page number for kind 0, club id for kind 1, and the id handed to both user data refreshes
     * otherwise.
     */
    public final long id;

    @Override
    @SuppressWarnings({"JavadocReference", "unchecked"})
    public final void run() {
        switch (kind) {
            case 0: {
                ExploreResultsActivity activity = (ExploreResultsActivity) target;
                long page = id;
                int requestCode = ExploreResultsActivity.requestCode;

                // Posted sticky before any work, so FacetFilter(false) stays the latest facet
                // state if the search returns early; later steps post the real facets over it.
                EventBus.getDefault().postSticky(new FacetFilter(false));

                // The intent must carry extras, since every filter below is read from them.
                Bundle extras = activity.getIntent().getExtras();

                // Get filters
                List styles = null;
                // Each filter stays null when its key is absent.
                if (extras.containsKey("styles")) {
                    styles = (List) extras.getSerializable("styles");
                }

                List<Integer> typeIds = null;
                if (extras.containsKey("types")) {
                    List<WineType> typesList = (List<WineType>) extras.getSerializable("types");
                    // Wine types become their numeric ids in the same order, e.g. a list of two
                    // types gives two numbers; a key present with a null list leaves typeIds null.
                    if (typesList != null) {
                        typeIds = new ArrayList<>(typesList.size());
                        for (WineType type : typesList) {
                            typeIds.add(type.number());
                        }
                    }
                }

                List countries = null;
                if (extras.containsKey("countries")) {
                    countries = (List) extras.getSerializable("countries");
                }

                List grapes = null;
                if (extras.containsKey("grapes")) {
                    grapes = (List) extras.getSerializable("grapes");
                }

                List foods = null;
                if (extras.containsKey("foods")) {
                    foods = (List) extras.getSerializable("foods");
                }

                List regions = null;
                if (extras.containsKey("regions")) {
                    regions = (List) extras.getSerializable("regions");
                }

                List bottleSizeIds = null;
                if (extras.containsKey("bottle_size_ids")) {
                    bottleSizeIds = (List) extras.getSerializable("bottle_size_ids");
                }

                Float minRating = null;
                if (extras.containsKey("min_rating")) {
                    // The key is known to be present here, so Bundle falls back to the default 0
                    // only when the stored value is not a float.
                    minRating = extras.getFloat("min_rating", 0);
                }

                List wineYears = null;
                if (extras.containsKey("wine_years")) {
                    wineYears = (List) extras.getSerializable("wine_years");
                }

                Boolean wsa = null;
                if (extras.containsKey("wsa")) {
                    wsa = (Boolean) extras.getSerializable("wsa");
                }

                Integer wsaYear = null;
                if (extras.containsKey("wsa_year")) {
                    wsaYear = (Integer) extras.getSerializable("wsa_year");
                }

                Boolean natural = null;
                if (extras.containsKey("natural")) {
                    natural = (Boolean) extras.getSerializable("natural");
                }

                Float minPrice = null;
                if (extras.containsKey("price_min")) {
                    minPrice = extras.getFloat("price_min", 0);
                }

                Float maxPrice = null;
                if (extras.containsKey("price_max")) {
                    // As with price_min, Float.MAX_VALUE is used only when the stored value is not
                    // a float.
                    maxPrice = extras.getFloat("price_max", Float.MAX_VALUE);
                }

                Currency currency = null;
                if (extras.containsKey("currency")) {
                    currency = (Currency) extras.getSerializable("currency");
                }

                boolean vcOnly = false;
                if (extras.containsKey("vc_only")) {
                    vcOnly = extras.getBoolean("vc_only", false);
                }

                // A recent-history currency replaces the filter currency only when both have
                // non-empty codes that differ, e.g. filter EUR and history USD gives USD; with no
                // filter currency it is ignored and the resolver below decides.
                if (extras.containsKey("recent_history_currency")) {
                    Currency historyCurrency = (Currency) extras.getSerializable("recent_history_currency");
                    boolean hasValidCurrency = currency != null &&
                            !TextUtils.isEmpty(currency.getCurrencyCode());
                    if (hasValidCurrency && !TextUtils.isEmpty(historyCurrency.getCurrencyCode()) &&
                            !historyCurrency.getCurrencyCode().equals(currency.getCurrencyCode())) {
                        currency = historyCurrency;
                    }
                }

                // Saved user price range; below it either fills in missing filter prices or is
                // overwritten with them.
                PriceRange userPriceRange = PriceRangeProvider.getPriceRange();

                if (currency == null) {
                    currency = CurrencyResolver.resolveCurrency();
                }

                // Without a usable filter price fall back to the saved user price range, otherwise save the filter price
                if ((minPrice == null || maxPrice == null) &&
                        !activity.showAllWines || (minPrice == null && maxPrice == null)) {
                    if (userPriceRange != null && userPriceRange.price_range != null) {
                        minPrice = (float) userPriceRange.price_range.minimum;
                        maxPrice = (float) userPriceRange.price_range.maximum;
                        // The fallback bounds are written into the intent and the adapter, so a
                        // later page finds both price extras and takes the save branch instead.
                        activity.getIntent().putExtra("price_min", minPrice);
                        activity.getIntent().putExtra("price_max", maxPrice);
                        ExploreResultsAdapter resultsAdapter = activity.resultsAdapter;
                        resultsAdapter.priceMin = minPrice;
                        resultsAdapter.priceMax = maxPrice;
                        activity.handler.post(new ExploreResultsRunnable(activity, 4));
                    }
                } else if (userPriceRange != null && userPriceRange.price_range != null) {
                    userPriceRange.currency = currency;
                    userPriceRange.price_range.minimum = minPrice != null ? Math.round(minPrice) : userPriceRange.price_range.minimum;
                    userPriceRange.price_range.maximum = maxPrice != null ? Math.round(maxPrice) : userPriceRange.price_range.maximum;
                    CoreApplication.session.getPreferences().edit().putString("PREF_KEY_USER_PRICE_RANGE", new Gson().toJson(userPriceRange, PriceRange.class)).apply();
                }

                // Availability order: vc_only or a merchant_type of vc gives vc, showAllWines
                // overrides both with xdo, and otherwise it stays null.
                PriceAvailabilityType initialAvailability = null;
                if (Boolean.TRUE.equals(vcOnly)) {
                    initialAvailability = PriceAvailabilityType.vc;
                }

                if (extras.containsKey("merchant_type")) {
                    String merchantType = extras.getString("merchant_type", null);
                    if (PriceAvailabilityType.vc.toString().equals(merchantType)) {
                        initialAvailability = PriceAvailabilityType.vc;
                    }
                }

                if (activity.showAllWines) {
                    initialAvailability = PriceAvailabilityType.xdo;
                }

                ArrayList<Vintage> vintages;
                List<VintageBackend> vintageBackends = null;
                MarketBackend marketBackend = null;
                LongSparseArray<PriceAvailabilityResponse.Price> priceMap = null;

                try {
                    PairF acidity = null;
                    PairF fizziness = null;
                    PairF intensity = null;
                    PairF sweetness = null;
                    PairF tannin = null;
                    // Taste filters come from a saved explorer search; each level becomes a
                    // single-value range through tasteRange, and a missing level stays null.
                    if (extras.containsKey("we_search")) {

                        WineExplorerSearch search =
                                (WineExplorerSearch) extras.getSerializable("we_search");

                        acidity = tasteRange(search.getAcidity());
                        fizziness = tasteRange(search.getFizziness());
                        intensity = tasteRange(search.getIntensity());
                        sweetness = tasteRange(search.getSweetness());
                        tannin = tasteRange(search.getTannin());
                    }

                    // Also kept on the activity, which holds the parameters of its latest search.
                    SearchParams searchParams = activity.searchParams = new SearchParams();
                    // The activity's single wine and region ids become one-item lists, or null
                    // when unset.
                    searchParams.wineIds = activity.wineId != null ? Collections.singletonList(activity.wineId) : null;
                    searchParams.regionIds = activity.regionId != null ? Collections.singletonList(activity.regionId) : null;
                    searchParams.minRating = minRating;
                    searchParams.minPrice = minPrice;
                    searchParams.maxPrice = maxPrice;
                    searchParams.currency = currency;
                    CoreApplication.session.getPreferences().getString("pref_key_state", null);
                    searchParams.acidity = acidity;
                    searchParams.fizziness = fizziness;
                    searchParams.intensity = intensity;
                    searchParams.sweetness = sweetness;
                    searchParams.tannin = tannin;
                    // featured is 0 in show-all mode and null otherwise.
                    searchParams.featured = activity.showAllWines ? 0 : null;
                    searchParams.priceAvailabilityType = initialAvailability;
                    searchParams.sortKey = activity.sortKey;
                    searchParams.vcOnly = vcOnly;

                    // The response comes back directly from this call; the first two arguments are
                    // page times 50 and 50, e.g. page 2 gives 100 and 50.
                    Response<ExploreResult> response = WineSearchService.search((int) page * 50, 50,
                            searchParams, styles, regions, typeIds, countries, grapes, foods,
                            wineYears, wsa, wsaYear, natural, bottleSizeIds, activity.resultsAdapter.sortData);

                    // Returning here skips the database, analytics and PriceLoadTask, and leaves
                    // the sticky FacetFilter(false) from the start in place.
                    if (activity.isFinishing() || !response.isSuccessful()) {
                        return;
                    }

                    vintages = new ArrayList<>();

                    ExploreResult result = response.body();

                    if (result != null) {

                        // Vintages and prices are mapped only when the market and its currency are
                        // present; otherwise vintageBackends stays null and later steps get an
                        // empty list and a null market. The flag passed is true when no single
                        // wine was asked for.
                        if (result.market != null && result.market.currency != null) {
                            ExploreResultMapper.MappedResult mapped = ExploreResultMapper.map(result, activity.wineId == null);
                            vintageBackends = mapped.vintages;
                            priceMap = mapped.priceMap;
                            marketBackend = result.market;
                        }

                        // Count and facets are updated even without a market, and the count goes
                        // out as a CountHolder event.
                        activity.totalResults = result.records_matched;
                        activity.facets = result.facets;
                        EventBus.getDefault().post(new CountHolder(activity.totalResults));
                    }

                    EventBus.getDefault().postSticky(new FacetFilter(activity.facets));
                } catch (Exception e) {
                    Log.e("ExploreResultsActivity", "Exception: " + e);
                    CrashReporter.getInstance().recordException(e);
                    EventBus.getDefault().postSticky(new FacetFilter(activity.facets));
                    return;
                }

                // All returned vintages are stored in one transaction, marked successful only
                // after the whole loop, and finally always ends it; failures here are outside the
                // catch above and leave run.
                if (vintageBackends != null && !vintageBackends.isEmpty()) {
                    DaoOpenHelper.beginTransactionChecked();
                    try {
                        for (VintageBackend vb : vintageBackends) {
                            VintageHelper.storeVintage(vb, false);

                            // Filter out the excluded wine
                            if (!activity.getIntent().hasExtra("excluded_wine_id") ||
                                    activity.getIntent().getLongExtra("excluded_wine_id", 0) !=
                                            vb.getId()) {
                                // Each kept entry is reloaded through the vintage DAO after
                                // storing, so the list holds database entities rather than backend
                                // objects.
                                vintages.add(DaoOpenHelper.getVintageDao().
                                        load(vb.getId()));
                            } else {
                                // The excluded vintage is still stored but left out of the list
                                // and taken off the total, e.g. 37 matches including it give 36.
                                activity.totalResults--;
                            }
                        }
                        DaoOpenHelper.markTransactionSuccessful();
                    } finally {
                        DaoOpenHelper.endTransaction();
                    }
                }

                // Analytics arguments alternate name and value; Main filter records whether
                // main_filter is present, and Source is added only for a merchant storefront.
                ArrayList<Serializable> args2 = new ArrayList<>();
                args2.add("Number of results");
                args2.add(activity.totalResults);
                args2.add("Main filter");
                args2.add(extras.containsKey("main_filter"));

                if (activity.merchantStorefront != null) {
                    args2.add("Source");
                    args2.add("Merchant Storefront");
                }

                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.EXPLORER_SEARCH_RESULTS_SCREEN_SHOW,
                        args2.toArray(new Serializable[args2.size()]));
                // Shows the total after any exclusion.
                activity.resultCountView.setDto(activity.totalResults);

                // Checked again because the activity may have begun finishing during the search
                // and database work.
                if (activity.isFinishing()) {
                    return;
                }

                // Market and priceMap are null here when the result had no market currency.
                activity.runOnUiThread(new PriceLoadTask(activity, marketBackend, vintages, priceMap, page));
                break;
            }
            case 1: {
                // Finds the club with this id among the clubs for the session state code and
                // acquisition source.
                long clubId = this.id;
                IxdaTixUtils.ClubCallback callback =
                        (IxdaTixUtils.ClubCallback) this.target;
                Handler handler = IxdaTixUtils.mainHandler;

                try {
                    Response<List<IxdaTix>> response = SoltatorSession.getInstance().getRestInterface().getWineClubs(SoltatorSession.getStateCode(), IxdaTixUtils.acquisitionSource).execute();
                    if (response.isSuccessful()) {
                        List<IxdaTix> clubsResult = response.body();
                        if (clubsResult != null && !clubsResult.isEmpty()) {
                            for (IxdaTix club : clubsResult) {
                                // The first club with a matching id wins; its subscription is
                                // fetched here, and onLoaded with both is posted to the main
                                // handler.
                                if (club.id == clubId) {
                                    IxdaTixSubscriptionInfo result = IxdaTixUtils.fetchSubscriptionForClub(club);
                                    IxdaTixUtils.mainHandler.post(() -> ((IxdaTixSubscriptionManagementActivity.SubscriptionCallback) callback).onLoaded(club, result));
                                    return;
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    // Only IOException is caught; any other exception leaves run with no callback.
                    Log.e("c0", "IOException", e);
                }

                new com.soltator.restmanager.jsonModels.Error();
                // Reached on an unsuccessful response, a null or empty list, no matching club, or
                // an IOException.
                IxdaTixSubscriptionManagementActivity.SubscriptionCallback cb =
                        (IxdaTixSubscriptionManagementActivity.SubscriptionCallback) callback;
                int resultCode = IxdaTixSubscriptionManagementActivity.resultCode;
                Log.e("IxdaTixSubscriptionManagementActivity", "onError get subscription");
                // Posted to the same main handler; finishes the activity held by the callback and
                // shows its load error.
                handler.post(() -> {
                    cb.activity.supportFinishAfterTransition();
                    cb.activity.showLoadError();
                });
                return;
            }
            default: {
                // Both refreshes run in order with the same id, and null is posted to completion
                // only after both return.
                UserDataViewModel vm = (UserDataViewModel) this.target;
                UserDataRefresher.refreshUserData(this.id);
                app.ixdatix.UserDataViewModel.refreshUserData(this.id);
                vm.completion.postValue(null);
                break;
            }
        }
    }

    /**
     * Kind 2: refreshes user data for id and signals the view model when done.
     */
    public ActionRunnable(UserDataViewModel vm, long id) {
        this.kind = 2;
        this.target = vm;
        this.id = id;
    }

    /**
     * Kind 0: loads the given explore results page for the activity.
     */
    public ActionRunnable(ExploreResultsActivity activity, long page) {
        this.kind = 0;
        this.target = activity;
        this.id = page;
    }

    /**
     * Kind 1: looks up the subscription of clubId and reports to callback.
     */
    public ActionRunnable(long clubId, IxdaTixUtils.ClubCallback callback) {
        this.kind = 1;
        this.id = clubId;
        this.target = callback;
    }

    /** A saved taste level as the range the search asks for: that level alone; null without one. */
    static PairF tasteRange(Integer level) {
        return level != null ? PairF.create(level, level) : null;
    }
}
