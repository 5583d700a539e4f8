/*
 * Drives a RecyclerView of market sections. A flat list of section types, one per row, sits beside
 * per-band item lists, and the band registered for a row's type holds that row's item. The full
 * constructor registers the bands, computes a section order from stored band interactions or
 * smart-order weights, then adds a trailing loading row. Merchandizing campaigns arrive through
 * addCampaign and wait in a pending list until their target position exists. They are then placed
 * by section (top, above, inside or below the super cards), or appended at the end once the
 * ordered types run out. The adapter's monitor guards the row list and each band's monitor guards
 * its items, and methods here take the adapter lock before a band lock.
 */
package app.explore;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.SmartOrder;
import com.soltator.databasemanager.vivinomodels.SmartOrderDao;
import com.soltator.databasemanager.vivinomodels.WineBandInteraction;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import app.adapter.AdapterSection;
import market.MarketContext;
import app.ixdatix.binders.MarketBand;
import app.lifecycle.SuccessCallback;
import app.support2.DebugLog;
import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;
import comparators.InteractionSort;
import app.database.DaoOpenHelper;
import executors.SerialExecutor;
import io.AnalyticsTracker;
import app.listeners.WineComparator;
import app.market.sections.AddMoreFromMerchantBinder;
import app.market.sections.BazookaBand;
import app.market.sections.BestFromWishListCard;
import app.market.sections.BestSoltatorDealCard;
import app.market.sections.BestsellersBand;
import app.market.sections.CellarBand;
import app.market.sections.BandBase;
import app.market.sections.EditorialArticleBand;
import app.market.sections.EditorialSection;
import app.market.sections.ExploreSomethingNewSection;
import app.market.sections.FavouriteRegionalStyleCard;
import app.market.sections.FriendsFavouritesSection;
import app.market.sections.GrapeCampaignItem;
import app.market.sections.HandpickedOffersSection;
import app.market.sections.LastCardSection;
import app.market.sections.LastScannedWinesBand;
import app.market.sections.LoadingSection;
import app.market.sections.MerchandizingBandBinder;
import app.market.sections.MerchandizingBandSection;
import app.market.sections.MixedCaseCampaignAdapter;
import app.market.sections.MixedCaseSection;
import app.market.sections.MlRecommendationCard;
import app.market.sections.NumberOneWineCard;
import app.market.sections.OffersSubscribeBand;
import app.market.sections.PreferenceListBand;
import app.market.sections.PreferenceSuggestionsBinder;
import app.market.sections.PriceAgentBinder;
import app.market.sections.RecommendedForYouBand;
import app.market.sections.ReferralBand;
import app.market.sections.RegionCampaignItem;
import app.market.sections.ShopTitleBand;
import app.market.sections.SimilarToLastRatedBand;
import app.market.sections.StyleCampaignItem;
import marketbands.SuggestedWinesBand;
import app.market.sections.SuperCardTopListSection;
import app.market.sections.TakeoverExploreSection;
import app.market.sections.ThanksForFeedbackSection;
import app.market.sections.TopBand;
import app.market.sections.IxdaTixBannerBand;
import app.market.sections.WishlistBand;
import app.market.sections.WorthTastingAgainBand;
import app.market.sections.WorthTastingAgainSection;
import app.model.SectionType;
import app.dispatch3.DispatchTask;
import time.Clock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ElbeVikAdapter extends MarketContext implements SuccessCallback {
    public static final int INITIAL_INDEX;
    public final IxdaTixBannerBand offerBand;
    public final ReferralBand exploreBand;
    public final TakeoverExploreSection shopBand;
    public final BestFromWishListCard advertBand;
    public final WorthTastingAgainSection priceBand;
    public final FavouriteRegionalStyleCard similarBand;
    public final MixedCaseSection tastingBand;
    public final MlRecommendationCard styleBand;
    public final BestSoltatorDealCard grapeBand;
    public final SuperCardTopListSection regionBand;
    public final NumberOneWineCard subscribeBand;
    public SectionType initialType;
    /**
     * One SectionType per adapter row, in display order; a row's item lives in the items list of
     * the band registered for that type, so both must be changed together, as insertBandItem does.
     */
    public final List<SectionType> viewTypes;
    /**
     * Campaigns whose target position does not exist yet; kept sorted by CampaignSectionRank and
     * drained by applyPendingCampaigns and flushCampaigns.
     */
    public final List<MerchandizingCampaign> pendingCampaigns;
    /**
     * Section order computed by buildViewTypeOrder; once it is empty, updateTrailingItem drops the
     * trailing row and appends the remaining campaigns.
     */
    public List<SectionType> orderedTypes;
    public Handler handler;
    public RecyclerView recyclerView;
    public boolean refreshing;
    public SerialExecutor executor;

    /**
     * Reads every stored band interaction through the DAO; buildViewTypeOrder calls it once per
     * pass and then sorts or shuffles the returned list.
     */
    public static List<WineBandInteraction> loadInteractions() {
        return DaoOpenHelper.getWineBandInteractionDao().loadAll();
    }

    static {
        INITIAL_INDEX = 0;
    }

    /**
     * Builds a new mutable list on each call, so callers can shuffle it or remove entries without
     * affecting the next caller.
     */
    public static List<SectionType> defaultViewTypes() {
        return new ArrayList<>(Arrays.asList(
                SectionType.SIMILAR_WINES_FOR_THE_LAST_WINE_SCANNED,
                SectionType.COMPUTATIONAL_TOP_LISTS,
                SectionType.WINES_FROM_YOUR_WISH_LIST,
                SectionType.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS,
                SectionType.WORTH_TASTING_AGAIN,
                SectionType.FRIENDS_FAVORITES,
                SectionType.STYLE_TASTE_PREFERENCE,
                SectionType.GRAPE_TASTE_PREFERENCE,
                SectionType.REGION_TASTE_PREFERENCE,
                SectionType.EXPLORE_SOMETHING_NEW,
                SectionType.PRICE_AGENT_TOP_LIST,
                SectionType.BESTSELLERS,
                SectionType.EDITORIAL_TOP_LISTS,
                SectionType.HANDPICKED_SOLTATOR_OFFERS
        ));
    }

    /**
     * Builds an empty instance: every band field is null, no band is registered, and executor,
     * orderedTypes and initialType stay null. It still resets the static BandBase caches, which
     * all instances share.
     */
    public ElbeVikAdapter() {
        this.handler = new Handler(Looper.getMainLooper());
        this.viewTypes = new ArrayList<>(20);
        this.pendingCampaigns = new ArrayList<>(10);
        this.offerBand = null;
        this.exploreBand = null;
        this.shopBand = null;
        this.tastingBand = null;
        BandBase.cachedState = null;
        BandBase.stateCache.clear();
        BandBase.positionCache.clear();
        this.advertBand = null;
        this.priceBand = null;
        this.similarBand = null;
        this.styleBand = null;
        this.grapeBand = null;
        this.regionBand = null;
        this.subscribeBand = null;
    }

    /**
     * The LOADING band must be registered before showLoading runs, because insertBandItem looks
     * that band up and locks on it, and synchronizing on a null band throws NullPointerException.
     */
    public ElbeVikAdapter(FragmentActivity activity, SectionType sectionType) {
        this.handler = new Handler(Looper.getMainLooper());
        this.viewTypes = new ArrayList<>(20);
        this.pendingCampaigns = new ArrayList<>(10);
        // getItemId derives ids from the section ordinal and the row's band position, so the
        // RecyclerView can keep row identity across inserts.
        this.setHasStableIds(true);
        // The BandBase caches are static, so they are reset before any band of this instance is
        // created.
        BandBase.cachedState = null;
        BandBase.stateCache.clear();
        BandBase.positionCache.clear();
        // Serial executor for visibility dispatch tasks and the success callback.
        this.executor = new SerialExecutor(4);
        this.initialType = sectionType;
        this.registerBand(new LoadingSection(this, this));
        this.offerBand = new IxdaTixBannerBand(this, activity);
        this.registerBand(this.offerBand);
        this.exploreBand = new ReferralBand(this, activity);
        this.registerBand(this.exploreBand);
        this.registerBand(new RecommendedForYouBand(this, activity));
        this.registerBand(new BazookaBand(this, activity));
        this.registerBand(new TopBand(this, activity));
        this.registerBand(new ShopTitleBand(this));
        this.tastingBand = new MixedCaseSection(this, activity);
        this.registerBand(this.tastingBand);
        this.registerBand(new EditorialArticleBand(this, activity));
        this.advertBand = new BestFromWishListCard(this, activity);
        this.registerBand(this.advertBand);
        this.priceBand = new WorthTastingAgainSection(this, activity);
        this.registerBand(this.priceBand);
        this.similarBand = new FavouriteRegionalStyleCard(this, activity);
        this.registerBand(this.similarBand);
        this.styleBand = new MlRecommendationCard(this, activity);
        this.registerBand(this.styleBand);
        this.grapeBand = new BestSoltatorDealCard(this, activity);
        this.registerBand(this.grapeBand);
        this.regionBand = new SuperCardTopListSection(this, activity);
        this.registerBand(this.regionBand);
        this.subscribeBand = new NumberOneWineCard(this, activity);
        this.registerBand(this.subscribeBand);
        this.registerBand(new CellarBand(this, activity));
        this.registerBand(new MixedCaseCampaignAdapter(this, activity));
        this.registerBand(new LastScannedWinesBand(this, activity));
        this.registerBand(new SuggestedWinesBand(this, activity));
        this.registerBand(new HandpickedOffersSection(this, activity));
        this.registerBand(new WishlistBand(this, activity));
        this.registerBand(new SimilarToLastRatedBand(this, activity));
        this.registerBand(new WorthTastingAgainBand(this, activity));
        this.registerBand(new FriendsFavouritesSection(this, activity));
        this.registerBand(new BestsellersBand(this, activity));
        this.registerBand(new EditorialSection(this, activity));
        this.registerBand(new OffersSubscribeBand(this));
        this.registerBand(new StyleCampaignItem(this, activity));
        this.registerBand(new GrapeCampaignItem(this, activity));
        this.registerBand(new RegionCampaignItem(this, activity));
        this.registerBand(new PreferenceListBand(this, activity));
        this.registerBand(new PreferenceSuggestionsBinder(this, activity));
        this.registerBand(new ExploreSomethingNewSection(this, activity, AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND));
        this.registerBand(new PriceAgentBinder(this, activity));
        this.registerBand(new LastCardSection(this, activity));
        this.shopBand = new TakeoverExploreSection(this, activity);
        this.registerBand(this.shopBand);
        this.registerBand(new MerchandizingBandSection(this, activity));
        this.registerBand(new MerchandizingBandBinder(this, activity));
        this.registerBand(new ThanksForFeedbackSection(this));
        this.registerBand(new AddMoreFromMerchantBinder(this, activity));
        // Computed before the loading row is added; the requested section is moved to the front of
        // the order.
        this.orderedTypes = this.buildViewTypeOrder(sectionType);
        this.showLoading();
    }

    /**
     * Keys the band by the section type it reports, which is how insertBandItem and clearItems
     * find it later.
     */
    public final void registerBand(MarketBand band) {
        SectionType sectionType = band.getBandType();
        bandsByType.put(sectionType, band);
    }

    /**
     * Position of the trailing loading row, or the item count if there is none.
     */
    public final int loadingPosition() {
        // Example: rows [SHOP_TITLE, WISHLIST, LOADING] give 2; without a loading row at the end
        // the row count is returned, so the result is never past the end of the list. On an empty
        // list getViewTypeAt(-1) throws, the exception is swallowed and 0 is returned. Both
        // monitors are the same object, so the nested lock is reentrant.
        synchronized (this) {
            synchronized (this) {
                try {
                    SectionType loading = SectionType.LOADING;
                    SectionType itemAtPos = (SectionType) this.getViewTypeAt(this.getItemCount() - 1);
                    if (loading.equals(itemAtPos)) {
                        return this.getItemCount() - 1;
                    }
                } catch (Exception exception) {
                }
                return this.getItemCount();
            }
        }
    }

    /**
     * Acts only when visible is false. The remote integer tweak for the flag gives a position, and
     * a DispatchTask for the band and that position runs on the executor only when the value lies
     * between 1 and the loading position; 0, a negative value, or one past the loading row does
     * nothing.
     */
    public final synchronized void reportVisibility(boolean visible, MarketBand marketBand, FeatureFlag featureFlag) {
        if (visible) return;
        int value = RemoteConfigManager.getInstance().getIntTweak(featureFlag);
        featureFlag.name();
        if (value > 0 && value <= this.loadingPosition()) {
            this.executor.execute(new DispatchTask(this, marketBand, value));
        }
    }

    /**
     * When no ordered section types remain, the last row is removed and any pending campaigns are
     * appended after the remaining rows. Otherwise the last row is only refreshed, and any
     * exception from that notification is swallowed.
     */
    public final void updateTrailingItem() {
        if (this.orderedTypes.isEmpty()) {
            int index = this.getItemCount() - 1;
            this.removeAt(index);
            this.notifyItemRemoved(index);
            this.flushCampaigns(this.pendingCampaigns);
        } else {
            try {
                this.notifyItemChanged(this.getItemCount() - 1);
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Adapter position of the card with the given key in the collection bands, or -1.
     */
    public final int findPosition(String key) {
        // Searches the six collection bands in a fixed order for a card whose cardId equals key,
        // and maps its band index to an adapter position with adapterPosition. If the matching
        // card has no adapter position (-1), the search skips the rest of that band and moves on
        // to the next one.
        synchronized (this) {
            List<BandBase> bands = new ArrayList<>(6);
            bands.add(this.priceBand);
            bands.add(this.similarBand);
            bands.add(this.styleBand);
            bands.add(this.grapeBand);
            bands.add(this.regionBand);
            bands.add(this.subscribeBand);
            for (BandBase band : bands) {
                // These band fields are null when the adapter was built with the no-argument
                // constructor.
                if (band == null) continue;
                List items;
                synchronized (band) {
                    // Only the list reference is read under the band lock; the scan below runs
                    // without that lock, while the adapter lock is still held.
                    items = band.items;
                }
                for (int index = 0; index < items.size(); index++) {
                    // Every item of these bands must be a BandBase.CardHolder with a non-null
                    // cardId, or this cast or the equals call fails.
                    if (((BandBase.CardHolder) items.get(index)).cardId.equals(key)) {
                        int position = this.adapterPosition(band, index);
                        if (position != -1) return position;
                        break;
                    }
                }
            }
            return -1;
        }
    }

    /**
     * Inserts the campaigns whose target section is already shown and removes them from the list.
     */
    public synchronized void applyPendingCampaigns(List<MerchandizingCampaign> merchandizingCampaignList) {
        Iterator<MerchandizingCampaign> iterator = merchandizingCampaignList.iterator();
        while (iterator.hasNext()) {
            MerchandizingCampaign merchandizingCampaign = iterator.next();
            MerchandizingConfig.Section section;
            // In mode 1 the section comes from the campaign's configured location; in every other
            // mode each campaign is treated as TOP.
            if (1 == DebugLog.getMode()) {
                MerchandizingConfig.Location location = merchandizingCampaign.config.location;
                if (location != null) {
                    section = location.getSection();
                } else {
                    section = null;
                }
            } else {
                section = MerchandizingConfig.Section.TOP;
            }
            // A campaign without a location is skipped in any mode, because every branch reads
            // location.index; it stays pending.
            if (merchandizingCampaign.config.location == null || section == null) continue;
            int n;
            switch (section) {
                case TOP: {
                    // TOP places the campaign at its configured index only if that index does not
                    // pass the loading row. Example: index 3 with the loading row at 5 inserts at
                    // 3, while index 6 keeps waiting.
                    if (merchandizingCampaign.config.location.index <= this.loadingPosition()) {
                        this.insertCampaign(merchandizingCampaign.config.location.index, merchandizingCampaign);
                        if (this.recyclerView != null) {
                            // The delayed CallbackRunner with code 0 is posted only once a
                            // RecyclerView is attached.
                            this.recyclerView.postDelayed(new CallbackRunner(this, 0), 200L);
                        }
                        // Removing through the iterator keeps the loop valid while the list
                        // shrinks; removing from the list directly here would make the next
                        // iteration step throw ConcurrentModificationException.
                        iterator.remove();
                    }
                    break;
                }
                case ABOVE_SUPERCARDS: {
                    n = this.viewTypes.indexOf(SectionType.SHOP_TITLE);
                    if (n != -1) {
                        // Math.max(n, Math.min(n, index)) always equals n, so the campaign goes
                        // exactly at the shop title's row and pushes the title down by one. It
                        // keeps waiting while no shop title row exists.
                        this.insertCampaign(Math.max(n, Math.min(n, merchandizingCampaign.config.location.index)), merchandizingCampaign);
                        iterator.remove();
                    }
                    break;
                }
                case IN_SUPERCARDS: {
                    n = this.minIndexOf(this.viewTypes);
                    if (n != -1) {
                        // Offset from the first super card, capped at one past the last. Example:
                        // super cards at rows 5 to 8 with index 2 give row 7, and index 10 gives
                        // min(15, 9) = 9.
                        this.insertCampaign(Math.min(n + merchandizingCampaign.config.location.index, this.maxIndexOf(this.viewTypes) + 1), merchandizingCampaign);
                        iterator.remove();
                    }
                    break;
                }
                case BELOW_SUPERCARDS: {
                    n = this.maxIndexOf(this.viewTypes);
                    if (n != -1) {
                        // Offset below the last super card. Example: a last super card at row 8
                        // with index 0 gives row 9. The campaign keeps waiting while that position
                        // lies past the end of the list.
                        int position = n + merchandizingCampaign.config.location.index + 1;
                        if (position <= this.getItemCount()) {
                            this.insertCampaign(position, merchandizingCampaign);
                            iterator.remove();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Appends each remaining campaign at the end, in list order, with no section or position
     * check, then empties the list.
     */
    public synchronized void flushCampaigns(List<MerchandizingCampaign> list) {
        if (!list.isEmpty()) {
            Iterator<MerchandizingCampaign> iterator = list.iterator();
            while (iterator.hasNext()) {
                this.insertCampaign(this.getItemCount(), iterator.next());
            }
            list.clear();
        }
    }

    /**
     * An out-of-range index is swallowed rather than thrown; callers still send their own change
     * notification.
     */
    public synchronized void removeAt(int n) {
        try {
            this.viewTypes.remove(n);
        } catch (Exception exception) {
        }
    }

    /**
     * Empties the row list and every registered band's items without notifying the RecyclerView.
     * Every registered band must be a MarketBand for the cast to succeed.
     */
    public synchronized void clearItems() {
        this.viewTypes.clear();
        for (AdapterSection adapter : this.bandsByType.values()) {
            MarketBand band = (MarketBand) adapter;
            synchronized (band) {
                band.items.clear();
            }
        }
    }

    /**
     * Appends the LOADING row with a null item to the LOADING band; the inner lock on the same
     * monitor is reentrant.
     */
    public final void showLoading() {
        synchronized (this) {
            SectionType sectionType = SectionType.LOADING;
            synchronized (this) {
                this.insertBandItem(this.getItemCount(), sectionType, null);
            }
        }
    }

    /**
     * Adds the type at row n, while the item is appended to the end of the band's list whatever n
     * is. The type must already be registered, otherwise locking on the null band throws.
     */
    public synchronized <T> void insertBandItem(int n, SectionType sectionType, T t) {
        this.viewTypes.add(n, sectionType);
        MarketBand band = (MarketBand) this.bandsByType.get(sectionType);
        synchronized (band) {
            band.items.add(t);
        }
    }

    /**
     * Maps the campaign type to the section type whose band renders it; a campaign with no type
     * returns early, with no insert and no notification.
     */
    public final void insertCampaign(int n, MerchandizingCampaign merchandizingCampaign) {
        if (merchandizingCampaign.getType() == null) return;
        {
            switch (merchandizingCampaign.getType()) {
                case VINTAGES_LIST_BAND: {
                    this.insertBandItem(n, SectionType.VINTAGE_LIST, merchandizingCampaign);
                    break;
                }
                case CASE: {
                    this.insertBandItem(n, SectionType.MERCHANDIZING_MIXED_CASE, merchandizingCampaign);
                    break;
                }
                case BAZOOKA: {
                    this.insertBandItem(n, SectionType.BAZOOKA, merchandizingCampaign);
                    break;
                }
                case EXPLORE_BAND: {
                    this.insertBandItem(n, SectionType.EXPLORE, merchandizingCampaign);
                    break;
                }
                case ARTICLE: {
                    this.insertBandItem(n, SectionType.EDITORIAL_ARTICLE, merchandizingCampaign);
                    break;
                }
                default:
                    break;
            }
        }
        this.notifyItemInserted(n);
    }

    /**
     * Adds the campaign, re-sorts the whole pending list by CampaignSectionRank, then retries
     * every pending campaign, not only the new one.
     */
    public synchronized void addCampaign(MerchandizingCampaign merchandizingCampaign) {
        this.pendingCampaigns.add(merchandizingCampaign);
        this.pendingCampaigns.sort(Comparator.comparingInt(CampaignSectionRank.INSTANCE));
        this.applyPendingCampaigns(this.pendingCampaigns);
    }

    /**
     * The trailing loading row, while present, is counted as a row.
     */
    @Override
    public synchronized int getItemCount() {
        return this.viewTypes.size();
    }

    /**
     * Stable id = section ordinal × 100 + positionInBand(n); e.g. ordinal 4 at band position 2
     * gives 402. Ids stay distinct only while positionInBand is below 100.
     */
    @Override
    public synchronized long getItemId(int n) {
        return this.getViewTypeAt(n).ordinal() * 100 + this.positionInBand(n);
    }

    /**
     * Smallest row index among the super card types present in the list, or -1 if none is present;
     * indexOf counts only the first occurrence of each type.
     */
    public int minIndexOf(List<SectionType> list) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        Iterator<SectionType> iterator = SectionType.superCardTypes().iterator();
        do {
            if (!iterator.hasNext()) break;
            SectionType sectionType = iterator.next();
            int n = list.indexOf(sectionType);
            if (n == -1) continue;
            arrayList.add(n);
        } while (true);
        if (arrayList.isEmpty()) return -1;
        return Collections.min(arrayList);
    }

    /**
     * Largest row index among the super card types present in the list, or -1 if none is present,
     * again using each type's first occurrence.
     */
    public int maxIndexOf(List<SectionType> list) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        Iterator<SectionType> iterator = SectionType.superCardTypes().iterator();
        do {
            if (!iterator.hasNext()) break;
            SectionType sectionType = iterator.next();
            int n = list.indexOf(sectionType);
            if (n == -1) continue;
            arrayList.add(n);
        } while (true);
        if (arrayList.isEmpty()) return -1;
        return Collections.max(arrayList);
    }

    /**
     * Orders the sections either by the user's band interactions or by the stored smart order weights.
     */
    public List<SectionType> buildViewTypeOrder(SectionType sectionType) {
        SectionType lastCard = SectionType.LAST_CARD;
        SectionType handpickedOffers = SectionType.HANDPICKED_SOLTATOR_OFFERS;
        SectionType offersSubscribe = SectionType.OFFERS_SUBSCRIBE;
        // Mode 1 builds the order from interaction records; every other mode reads the smart-order
        // table.
        if (1 == DebugLog.getMode()) {
            // Pool starts with every section type except LOADING, the campaign types that
            // insertCampaign places, and a few banner types.
            List<SectionType> arrayList = new ArrayList<>(Arrays.asList(SectionType.values()));
            arrayList.remove(SectionType.LOADING);
            arrayList.remove(SectionType.TOP_BAND);
            arrayList.remove(SectionType.EDITORIAL_ARTICLE);
            arrayList.remove(SectionType.EXPLORE);
            arrayList.remove(SectionType.BAZOOKA);
            arrayList.remove(SectionType.VINTAGE_LIST);
            arrayList.remove(SectionType.MERCHANDIZING_MIXED_CASE);
            arrayList.remove(SectionType.WINE_CLUB_BANNER);
            arrayList.remove(SectionType.REFERRAL_BANNER);
            arrayList.remove(SectionType.TAKE_OVER_EXPLORE);
            arrayList.remove(SectionType.ADD_MORE_FROM_MERCHANT);
            List<SectionType> list = new ArrayList<>();
            List<WineBandInteraction> interactions = ElbeVikAdapter.loadInteractions();
            SectionType topType;
            if (!interactions.isEmpty()) {
                interactions.sort(WineComparator.byWeight);
                ArrayList<WineBandInteraction> interactionArrayList = new ArrayList<>();
                Iterator<WineBandInteraction> iterator = interactions.iterator();
                do {
                    if (!iterator.hasNext()) break;
                    WineBandInteraction wineBandInteraction = iterator.next();
                    // Keeps the leading run of interactions whose weight equals the first one
                    // after sorting; e.g. weights 5, 5, 3 keep the two 5s.
                    if (!interactionArrayList.isEmpty() && interactionArrayList.get(0).getWeight() != wineBandInteraction.getWeight()) break;
                    interactionArrayList.add(wineBandInteraction);
                } while (true);
                // Pick randomly among the interactions sharing the highest weight
                Collections.shuffle(interactionArrayList);
                topType = interactionArrayList.get(0).getViewType();
            } else {
                topType = null;
            }
            if (topType != null) {
                list.add(topType);
            }
            // A second slot goes to a random default type that has no interaction record at all.
            List<SectionType> untouchedTypes = ElbeVikAdapter.defaultViewTypes();
            List<WineBandInteraction> allInteractions = ElbeVikAdapter.loadInteractions();
            if (!allInteractions.isEmpty()) {
                Iterator<WineBandInteraction> iterator = allInteractions.iterator();
                while (iterator.hasNext()) {
                    SectionType viewType = iterator.next().getViewType();
                    untouchedTypes.remove(viewType);
                }
            }
            SectionType randomType = null;
            if (!untouchedTypes.isEmpty()) {
                Collections.shuffle(untouchedTypes);
                randomType = untouchedTypes.get(0);
            }
            if (randomType != null) {
                list.add(randomType);
            }
            // Every other interaction type then follows in InteractionSort order, skipping null
            // types and types already chosen.
            List<SectionType> arrayList2 = new ArrayList<>();
            List<WineBandInteraction> arrayList3 = ElbeVikAdapter.loadInteractions();
            if (!arrayList3.isEmpty()) {
                Collections.sort(arrayList3, InteractionSort.COMPARATOR);
                Iterator<WineBandInteraction> iterator = arrayList3.iterator();
                do {
                    if (!iterator.hasNext()) break;
                    WineBandInteraction wineBandInteraction = iterator.next();
                    if (wineBandInteraction.getViewType() == null || list.contains(wineBandInteraction.getViewType())) continue;
                    arrayList2.add(wineBandInteraction.getViewType());
                } while (true);
            }
            list.addAll(arrayList2);
            // Default types not chosen yet are added next, in their fixed order.
            List<SectionType> arrayList4 = ElbeVikAdapter.defaultViewTypes();
            arrayList4.removeAll(list);
            list.addAll(arrayList4);
            // The chosen types are moved to the end of the pool: they are removed from it and then
            // re-added after all other types.
            arrayList.removeAll(list);
            arrayList.addAll(list);
            if (sectionType != null) {
                arrayList.remove(sectionType);
                arrayList.add(0, sectionType);
            }
            arrayList.remove(offersSubscribe);
            // If HANDPICKED_SOLTATOR_OFFERS is absent, indexOf gives -1 and OFFERS_SUBSCRIBE goes to
            // position 0.
            arrayList.add(arrayList.indexOf(handpickedOffers) + 1, offersSubscribe);
            // LAST_CARD is moved to the very end.
            arrayList.remove(lastCard);
            arrayList.add(lastCard);
            return arrayList;
        }
        // Smart-order branch: the rows come from stored SmartOrder entries, which the helper seeds
        // first if needed.
        ArrayList<SectionType> arrayList = new ArrayList<>();
        com.soltator.helpers.SmartOrderHelper.initializeIfNeeded(CoreApplication.instance.getPreferences());
        org.greenrobot.greendao.query.QueryBuilder<SmartOrder> queryBuilder = DaoOpenHelper.getSmartOrderDao().queryBuilder();
        // Highest weight first, then the most recent interaction, with the lowest id breaking
        // ties.
        queryBuilder.orderDesc(SmartOrderDao.Properties.Weight, SmartOrderDao.Properties.InteractionDate);
        queryBuilder.orderAsc(SmartOrderDao.Properties.Id);
        List<SmartOrder> smartOrders = queryBuilder.list();
        if (smartOrders != null && !smartOrders.isEmpty()) {
            SmartOrder smartOrder = smartOrders.get(0);
            Date date = smartOrder.getInteractionDate();
            // Whole days since CoreApplication.startTime, rounded down; e.g. 10.5 days gives 10.
            long days = (Clock.currentTimeMillis() - CoreApplication.startTime) / 86400000L;
            // Applies only when the top entry's last interaction is earlier than startTime and at
            // least 7 days have passed since startTime. Example: start 10 days ago and interaction
            // 12 days ago qualify, so a weight of 3.0 becomes 2.0 and the date becomes now, both
            // written back with update().
            if (date != null && date.getTime() < CoreApplication.startTime && days >= 7L) {
                // Lower the first entry's weight and move it to second place
                smartOrder.setWeight(smartOrder.getWeight() - 1.0f);
                smartOrder.setInteractionDate(new Date());
                smartOrder.update();
                Locale locale = CoreApplication.locale;
                // If it was the only entry it is added back alone, so it stays first.
                smartOrders.remove(smartOrder);
                if (smartOrders.isEmpty()) {
                    smartOrders.add(smartOrder);
                } else {
                    smartOrders.add(1, smartOrder);
                }
            }
        }
        for (SmartOrder order : smartOrders) {
            // Stored type strings must match a SectionType constant name exactly, or valueOf
            // throws IllegalArgumentException.
            arrayList.add(SectionType.valueOf(order.getType()));
        }
        // SHOP_TITLE heads the list unless a requested section is moved in front of it below.
        arrayList.add(0, SectionType.SHOP_TITLE);
        if (sectionType != null) {
            arrayList.remove(sectionType);
            arrayList.add(0, sectionType);
        }
        arrayList.remove(offersSubscribe);
        // As in the other branch, OFFERS_SUBSCRIBE goes right after the handpicked offers type, or
        // first if that type is absent.
        arrayList.add(arrayList.indexOf(handpickedOffers) + 1, offersSubscribe);
        // LAST_CARD closes the list.
        arrayList.add(lastCard);
        return arrayList;
    }

    /**
     * Inverse of ordinal(): n must lie between 0 and values().length - 1, or the array access
     * throws.
     */
    @Override
    public Enum viewTypeFromOrdinal(int n) {
        return SectionType.values()[n];
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the row list; loadingPosition
     * catches that case when the list is empty.
     */
    @Override
    public Enum getViewTypeAt(int n) {
        synchronized (this) {
            return this.viewTypes.get(n);
        }
    }

    /**
     * Keeps the view so TOP placements can post their delayed callback; until the adapter is
     * attached, that post is skipped.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Failures are ignored; only success starts follow-up work.
     */
    @Override
    public void onError() {
    }

    @Override
    public void onSuccess() {
        // Hands a CallbackRunner with code 1 to the executor created in the full constructor.
        this.executor.execute(new CallbackRunner(this, 1));
    }
}
