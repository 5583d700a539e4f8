/*
 * Runs one of four jobs, picked by `kind`, which is set by the constructor overload that was used.
 * Kind 0 loads an Explore query's vintages and prices. Kind 1 loads a single vintage's details,
 * merchant checkout price and top helpful review. Kinds 2 and 3 pass a finished Retrofit call on
 * to its Callback. The three Object fields hold that constructor's arguments, and run() casts them
 * back according to kind. Kinds 0 and 1 make blocking execute() calls, store their results through
 * VintageHelper and ExploreResultMapper, and queue FetchHelpfulReviewsJob work. They then post a
 * NotifyBinderRunnable through the holder's itemView so the binder is notified on the main thread.
 */
package adventure.ui;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.jobqueue.FetchHelpfulReviewsJob;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.models.Explore;
import com.soltator.models.OneVintage;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import adventure.ExploreLoader;
import app.database.DaoOpenHelper;
import app.refresh.NotifyBinderRunnable;
import app.support2.ExploreResultMapper;
import app.support2.MerchantSaver;
import app.support2.VintageHelper;
import retrofit2.Callback;
import retrofit2.Response;

public final class DataLoadTask implements Runnable {
    /**
     * The first, second and third constructor arguments; their runtime types depend on kind, and
     * each branch of run() casts them to the types its constructor took.
     */
    public final Object target;
    public final Object data;
    public final Object extra;

    /**
     * Kind 0, started by ExploreBinder for a row whose Explore has no vintages yet; run() fills
     * that Explore in place.
     */
    public DataLoadTask(ExploreBinder target, Explore data, ExploreBinder.ExploreViewHolder extra) {
        this.kind = 0;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    /**
     * kind 2 hands the Throwable to the callback's onFailure().
     */
    public DataLoadTask(retrofit2.Call target, Callback data, Throwable extra) {
        this.kind = 2;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    /**
     * kind 3 hands the body to the callback's onResponse(), unless the call was cancelled.
     */
    public DataLoadTask(retrofit2.Call target, Callback data, Response extra) {
        this.kind = 3;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    /**
     * Kind 1 loads the OneVintage shown in an ItemAdapter row and writes the results back into it
     * and into the adapter's reviewMap.
     */
    public DataLoadTask(ItemAdapter target, OneVintage data, ItemAdapter.ItemViewHolder extra) {
        this.kind = 1;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // There is no default branch, so any kind outside 0 to 3 makes run() return without doing
        // anything.
        switch (kind) {
            case 0: {
                ExploreBinder binder = (ExploreBinder) target;
                Explore explore = (Explore) data;
                ExploreBinder.ExploreViewHolder holder = (ExploreBinder.ExploreViewHolder) extra;
                new ArrayList<>();
                new ArrayList<>();
                new ArrayList<>();
                new ArrayList<>();
                new ArrayList<>();
                new ArrayList<>();
                new ArrayList<>();
                List<Object> jobIds = new ArrayList<>();

                int alcoholFilterVersion = ExploreLoader.DEFAULT_FLAG;
                // The built URL is kept on the Explore before the request, so it is there even if
                // the call fails.
                String url = ExploreLoader.buildExploreUrl(explore.exploreQuery);
                explore.url = url;

                Response<ExploreResult> apiResult = null;
                try {
                    // execute() blocks the current thread, so this task must run off the main
                    // thread. An IOException leaves apiResult null, which the check below treats
                    // the same as an unsuccessful response.
                    apiResult = SoltatorSession.getInstance().getRestInterface().explore(url, explore.numberOfWines).execute();
                } catch (IOException ignored) {
                }

                // This flag is set whatever the outcome, so ExploreBinder hides the loading view
                // on its next bind even when no vintages arrived.
                explore.callComplete = true;

                if (apiResult != null && apiResult.isSuccessful()) {
                    ExploreResult exploreResult = apiResult.body();
                    // A null body or zero matches leaves vintages, priceMap and currency as they
                    // were, and no review jobs are queued.
                    if (exploreResult != null && exploreResult.records_matched > 0) {
                        List<Vintage> vintages = new ArrayList<>();
                        List<Long> vintageIds = new ArrayList<>();
                        for (MatchBackend matchBackend : exploreResult.matches) {
                            // The backend vintage is saved first so that load() on the next line
                            // can read the stored entity; the list therefore holds database
                            // Vintage objects in match order.
                            VintageHelper.saveVintage(matchBackend.vintage, false);
                            Vintage preSavedVintage = DaoOpenHelper.getVintageDao().load(matchBackend.vintage.getId());
                            vintages.add(preSavedVintage);
                            vintageIds.add(matchBackend.vintage.getId());
                        }

                        MarketBackend market = exploreResult.market;
                        explore.recordsMatched = exploreResult.records_matched;
                        explore.vintages = vintages;

                        // Collect the match prices and store each one as the vintage's price availability
                        List<MatchBackend> matches = exploreResult.matches;
                        // Prices are keyed by vintage id, starting with room for 10 entries.
                        androidx.collection.LongSparseArray<PriceAvailabilityResponse.Price> priceMap = new androidx.collection.LongSparseArray<>(10);
                        if (matches != null) {
                            for (MatchBackend matchBackend : matches) {
                                Vintage matchVintage = matchBackend.vintage;
                                // Matches without a vintage or a price are skipped, so priceMap
                                // can hold fewer entries than vintages. For example, 5 matches of
                                // which 2 lack a price give 5 vintages but 3 prices.
                                if (matchVintage != null && matchBackend.price != null) {
                                    priceMap.put(matchVintage.getId(), matchBackend.price);
                                    PriceAvailabilityBackend availability = new PriceAvailabilityBackend();
                                    availability.vintage = new PriceAvailabilityBackend.MyVintage();
                                    availability.vintage.id = matchBackend.vintage.getId();
                                    availability.vintage.year = matchBackend.vintage.getYear();
                                    availability.price = matchBackend.price;
                                    // The match price is wrapped in a PriceAvailabilityBackend
                                    // carrying the vintage id and year, so it is stored the same
                                    // way as the checkout-availability data in kind 1. The market
                                    // may be null here.
                                    ExploreResultMapper.savePriceAvailability(matchBackend.vintage.getId(), availability, market);
                                }
                            }
                        }
                        explore.priceMap = priceMap;
                        if (market != null) {
                            // Currency is only overwritten when the response carries a market.
                            explore.currency = market.currency;
                        }
                        for (Vintage vintage : vintages) {
                            // One review job is queued per loaded vintage; run() does not wait for
                            // any of them.
                            FetchHelpfulReviewsJob job = new FetchHelpfulReviewsJob(vintage.getId(), 1);
                            jobIds.add(job.getId());
                            CoreApplication.jobManager.addJobInBackground(job);
                        }
                    }
                }

                // The notify is posted on every path, success or failure, so the row is rebound
                // and can leave its loading state.
                holder.itemView.post(new NotifyBinderRunnable(binder));
                break;
            }
            case 1: {
                ItemAdapter adapter = (ItemAdapter) target;
                OneVintage vintage = (OneVintage) data;
                ItemAdapter.ItemViewHolder holder = (ItemAdapter.ItemViewHolder) extra;

                new ArrayList<>();
                new ArrayList<>();
                new ArrayList<>();
                new ArrayList<>();
                new ArrayList<>();
                new ArrayList<>();
                new ArrayList<>();
                List<Object> jobIds = new ArrayList<>();

                int alcoholFilterVersion = ExploreLoader.DEFAULT_FLAG;

                Response<com.soltator.restmanager.vivinomodels.VintageBackend> vintageApiResponse = null;
                try {
                    // The request passes the "pref_key_state" preference, which is null when it
                    // has never been set.
                    vintageApiResponse = SoltatorSession.getInstance().getRestInterface().getVintageDetails(String.valueOf(vintage.vintageId), true, TopListInclude.reference, false, null, null, CoreApplication.instance.getPreferences().getString("pref_key_state", null)).execute();
                } catch (IOException ignored) {
                }

                // As in kind 0, the flag is set whether or not the request succeeded.
                vintage.callComplete = true;
                if (vintageApiResponse != null && vintageApiResponse.isSuccessful()) {
                    com.soltator.restmanager.vivinomodels.VintageBackend vintageBackend = vintageApiResponse.body();
                    // The body is saved and then reloaded from the DAO by id, so mVintage is the
                    // stored entity rather than the backend object.
                    VintageHelper.saveVintage(vintageBackend, false);
                    com.soltator.databasemanager.vivinomodels.Vintage mVintage = DaoOpenHelper.getVintageDao().load(vintageBackend.getId());

                    // Load checkout prices and availability
                    Response<MerchantCheckoutPricesAndAvailability> merchantCheckoutPricesAndAvailabilityApiResponse = null;
                    try {
                        // The checkout request uses the saved country and state preferences, and
                        // either may be null.
                        merchantCheckoutPricesAndAvailabilityApiResponse = SoltatorSession.getInstance().getRestInterface().getMerchantCheckoutPricesAndAvailability(vintage.vintageId, CoreApplication.instance.getPreferences().getString("pref_key_country", null), CoreApplication.instance.getPreferences().getString("pref_key_state", null)).execute();
                    } catch (IOException ignored) {
                    }

                    if (merchantCheckoutPricesAndAvailabilityApiResponse != null && merchantCheckoutPricesAndAvailabilityApiResponse.isSuccessful()) {
                        MerchantCheckoutPricesAndAvailability mMerchantCheckoutPricesAndAvailability = merchantCheckoutPricesAndAvailabilityApiResponse.body();
                        CheckoutPriceBackend firstMerchantCheckoutPrice = null;
                        // A merchant price is only looked for when the availability price type
                        // equals PriceAvailabilityType.xdo. Then the first merchant with a
                        // non-empty price list wins: its first price is kept, its merchant is
                        // saved, and the loop stops. For example, merchants A with no prices, B
                        // with [p1, p2] and C with [p3] give p1, and only B is saved.
                        if (mMerchantCheckoutPricesAndAvailability != null && mMerchantCheckoutPricesAndAvailability.availability != null && mMerchantCheckoutPricesAndAvailability.availability.price != null && PriceAvailabilityType.xdo.equals(mMerchantCheckoutPricesAndAvailability.availability.price.type)) {
                            List<MerchantWithCheckoutPrices> merchants = mMerchantCheckoutPricesAndAvailability.merchants_with_prices;
                            if (merchants != null) {
                                for (MerchantWithCheckoutPrices merchant : merchants) {
                                    List<CheckoutPriceBackend> prices = merchant.prices;
                                    if (prices != null && !prices.isEmpty()) {
                                        firstMerchantCheckoutPrice = merchant.prices.get(0);
                                        MerchantSaver.saveMerchant(merchant.merchant);
                                        break;
                                    }
                                }
                            }
                        }
                        // These are set only when the checkout call succeeded; checkoutPrice stays
                        // null when the type is not xdo or no merchant has prices.
                        vintage.vintage = mVintage;
                        vintage.checkoutPrice = firstMerchantCheckoutPrice;

                        if (mMerchantCheckoutPricesAndAvailability != null) {
                            // Availability is saved for any price type. When the type turns out
                            // not to be xdo, the block below calls clearPriceAvailability for the
                            // same vintage id after this save.
                            ExploreResultMapper.savePriceAvailability(vintage.vintageId, mMerchantCheckoutPricesAndAvailability.availability, mMerchantCheckoutPricesAndAvailability.market);
                            if (mMerchantCheckoutPricesAndAvailability.availability != null && mMerchantCheckoutPricesAndAvailability.availability.price != null) {
                                // Without an availability price, priceAvailabilityType keeps
                                // whatever value it already had.
                                vintage.priceAvailabilityType = mMerchantCheckoutPricesAndAvailability.availability.price.type;
                            }
                        }

                        // Load helpful reviews if not price available
                        if (!PriceAvailabilityType.xdo.equals(vintage.priceAvailabilityType)) {
                            ExploreResultMapper.clearPriceAvailability(vintage.vintageId);
                            FetchHelpfulReviewsJob job = new FetchHelpfulReviewsJob(mVintage.getId(), 1);
                            jobIds.add(job.getId());
                            CoreApplication.jobManager.addJobInBackground(job);
                        }
                    }
                }

                // Get top helpful review
                org.greenrobot.greendao.query.QueryBuilder queryBuilder = DaoOpenHelper.getVintageDao().queryBuilder();
                org.greenrobot.greendao.query.WhereCondition idCondition = VintageDao.Properties.Id.eq(vintage.vintageId);
                // Only one condition is needed, so an empty array is passed for the varargs.
                queryBuilder.where(idCondition, new org.greenrobot.greendao.query.WhereCondition[0]);
                com.soltator.databasemanager.vivinomodels.Vintage reviewVintage = (Vintage) queryBuilder.unique();
                if (reviewVintage != null) {
                    // Reviews are fetched synchronously on this background thread, separately from
                    // any job queued above.
                    List<ReviewBackend> helpfulReviews = FetchHelpfulReviewsJob.fetchHelpfulReviews(reviewVintage, 1);
                    if (helpfulReviews != null && !helpfulReviews.isEmpty()) {
                        // The first review is stored under the vintage id in the adapter's map;
                        // with no reviews, the adapter is told through onNoHelpfulReview instead.
                        adapter.reviewMap.put(reviewVintage.getId(), helpfulReviews.get(0));
                    } else {
                        adapter.onNoHelpfulReview(reviewVintage.getId());
                    }
                }

                // As in kind 0, the adapter is notified on every path.
                holder.itemView.post(new NotifyBinderRunnable(adapter));
                break;
            }
            case 2: {
                retrofit2.Call adapter = (retrofit2.Call) target;
                Callback callback = (Callback) data;
                Throwable t = (Throwable) extra;
                // The Throwable is passed to onFailure unchanged, together with the call.
                callback.onFailure(adapter, t);
                break;
            }
            case 3: {
                retrofit2.Call adapter = (retrofit2.Call) target;
                Callback callback = (Callback) data;
                Response body = (Response) extra;

                if (adapter.isCanceled()) {
                    // The callback receives an IOException with the message "Canceled" instead of
                    // the response.
                    callback.onFailure(adapter, new IOException("Canceled"));
                } else {
                    callback.onResponse(adapter, body);
                }
                break;
            }
        }
    }

    /**
     * A value from 0 to 3, fixed by the constructor, that selects the branch in run().
     */
    public final int kind;
}
