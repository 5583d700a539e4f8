/*
 * Feeds a RecyclerView of wine results. The rows are an optional header with filter tabs, price
 * slider, selected-filter chips and merchant search, then an optional offers subscribe band, one
 * card per Vintage, and either a trailing loading row or a single no-results or offline row. The
 * hosting screen fills the public fields, appends pages through addVintages and merges fetched
 * prices through addPrices. getItemCount, getItemViewType and getItemId all derive the rows from
 * the same flags (host, showSubscribeBand, loading) and the vintages list, so a change to any of
 * them needs a matching notify call. Card binding picks a price from fetched prices, the vintage's
 * market price or its median, and adds reviews, badges, deal text and recommendation feedback from
 * maps keyed by vintage id. The filter chips are rebuilt from the extras Bundle each time a header
 * holder is created.
 */
package app.explore;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.activities.VintageListAdapter;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.othermodels.Deal;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.PromoPageInformation;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.othermodels.StructureDimension;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.MarketPrice;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.jsonModels.DealResponse;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.models.ExploreResultsSortData;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.Facet;
import com.soltator.restmanager.vivinomodels.Facets;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.search.SearchFilter;
import com.soltator.views.FancyPriceView;
import com.soltator.views.FilterTabLayout;
import com.soltator.views.PicassoHelper;
import com.soltator.views.R;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import app.callbacks.ClickRouter;
import actions.DealTextRunnable;

import io.AnalyticsTracker;

import app.core.DebouncedClickListener;

import filters.FilterState;
import com.soltator.database.FilterType;
import filters.MainFilter;

import holders.VintageViewHolder;

import app.listeners.DispatchingClickListener;

import locale.LocaleProvider;

import app.nortador.DealPriceLoader;
import market.ExploreState;
import app.nortador.ExplorerFacets;
import app.nortador.MixedCaseViewBinder;
import app.nortador.RecommendationStore;

import network.NetworkStatus;

import prices.PriceAvailabilityLoader;

import pricing.PriceSliderHelper;

import app.callbacks3.ViewClickDispatcher;

import app.database.DaoOpenHelper;

import tabs.FilterTabs;

import app.market.sections.BandBase;

import app.feed.ExploreHost;
import app.feed.SearchFilterAdapter;
import ui.PlaceholderDrawables;
import app.feed.CheckChangeListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import utils.Debouncer;
import utils.FilterTabResources;
import app.support2.MentionHelper;
import app.support2.OffersSubscribeHelper;
import app.support2.PriceBadgeUtils;
import utils.PriceTypes;
import app.support2.ActivitySource;
import utils.SelectionHelper;
import app.support2.VintageHelper;

/**
 * Adapter for the explore results list.
 */
public class ExploreResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type that getItemViewType returns for vintage cards; the other row types are the bare
     * numbers listed above getItemViewType.
     */
    public static final int VIEW_TYPE_VINTAGE;
    /**
     * When set, a card with no fetched price may show the vintage's own market price instead. In
     * bindDeal it also makes every card use the single checkoutPrice field rather than the
     * per-vintage map.
     */
    public boolean showMarketPrice;
    /**
     * Adds one row after the header for the offers subscribe band. Through getHeaderCount it
     * shifts every vintage position by one.
     */
    public boolean showSubscribeBand;
    public boolean featureEnabled;
    /**
     * Shows each card's checkbox. The checked-change listener is attached only to holders created
     * while this is already true.
     */
    public boolean selectionMode;
    /**
     * Turns on the like prompt on each card. The prompt's key formats merchantId, so merchantId
     * must be set while this is on.
     */
    public boolean showRecommendationFeedback;
    public String title;
    /**
     * Deal price used for every card in bindDeal when showMarketPrice is set.
     */
    public CheckoutPriceBackend checkoutPrice;
    /**
     * Facets from the last search. updateTabAlpha dims the tabs whose facet is missing or has no
     * ids.
     */
    public Facets facets;
    public String label;
    public int extraCount;
    public FilterState filterState;
    /**
     * While true, one extra loading row follows the cards, or fills the single empty slot when
     * there are none. addVintages clears it and turns that row into the first new card; nothing in
     * this class sets it back to true.
     */
    public boolean loading;
    /**
     * Non-null switches to merchant mode. It shows the header search box and merchant logo, and
     * sends card prices through the merchant/deals branch of the price binding.
     */
    public Long merchantId;
    /**
     * Currency for amounts taken from the prices map. Market and median prices use the vintage's
     * own currency, except where a branch below prefers this one.
     */
    public Currency currency;
    /**
     * Last vintage index, inclusive, whose prices are requested when the adapter is attached to
     * its list.
     */
    public int initialLoadCount;
    /**
     * Stops onAttachedToRecyclerView from adding the paging scroll listener.
     */
    public boolean scrollLoadingDisabled;
    /**
     * Chip adapter for the selected filters. A new one is built each time a header holder is
     * created.
     */
    public SearchFilterAdapter filterAdapter;
    /**
     * Assigned when the header row is created and null until then. The tab, merchant and chip
     * helpers check for null or swallow the resulting exception.
     */
    public HeaderViewHolder headerHolder;
    public ExploreState exploreState;
    /**
     * Moves card prices to the merchant/deals branch and allows the struck-through old price
     * there.
     */
    public boolean showDiscounts;
    /**
     * Deals mode changes the card colour and the price branch, adds struck-through old prices, and
     * lets bindDeal supply the note in place of the user's review.
     */
    public boolean dealsMode;
    /**
     * Loaded vintages in list order. Index i sits at adapter position i + getHeaderCount(). The
     * synchronized methods lock the adapter around reads and writes of this list.
     */
    public final List<Vintage> vintages = new ArrayList<>();
    /**
     * Sort order whose label the header shows.
     */
    public ExploreResultsSortData sortData = ExploreResultsSortData.HIGHEST_RATED;
    /**
     * Fetched prices by vintage id. It stays null until addPrices, and while it is null
     * onAttachedToRecyclerView neither loads prices nor adds the scroll listener.
     */
    public LongSparseArray<PriceAvailabilityResponse.Price> prices = null;
    /**
     * The current user's review per vintage id. Outside deals mode, a hit shows the user's rating
     * and note and leaves the rate prompt hidden.
     */
    public final LongSparseArray<ReviewBackend> reviews = new LongSparseArray<>(10);
    /**
     * Vintage ids whose rate prompt stays hidden outside deals mode.
     */
    public final List<Long> dismissedIds = new ArrayList<>();
    /**
     * Counterpart of dismissedIds that only bindDeal checks, in deals mode.
     */
    public final List<Long> dealDismissedIds = new ArrayList<>();
    /**
     * String resource for a card's label, by vintage id.
     */
    public final LongSparseArray<Integer> labelResIds = new LongSparseArray<>(10);
    // Per vintage: drawable resource (first) and text resource (second) of the badge
    public final LongSparseArray<Pair<Integer, Integer>> badges = new LongSparseArray<>(10);
    /**
     * Per-vintage deal prices that bindDeal reads when showMarketPrice is off.
     */
    public LongSparseArray<CheckoutPriceBackend> checkoutPrices = new LongSparseArray<>(10);
    /**
     * Every search text already passed to the debouncer. A text in here is not passed again, even
     * after the box is cleared and the same text is typed anew.
     */
    public final List<String> searchedQueries = new ArrayList<>();
    /**
     * Inflates rows, resolves strings and colours, and starts MixedCaseActivity.
     */
    public FragmentActivity activity;
    public FragmentManager fragmentManager;
    /**
     * Lets a card load the winery or region picture as a cropped background before it falls back
     * to the vintage image.
     */
    public final boolean showBackgroundImages;
    /**
     * Non-null adds the header row at position 0. The price slider and chip listeners cast it to
     * ExploreResultsActivity.
     */
    public ExploreHost host;
    /**
     * Handles taps on filter tabs and supplies each tab's selected count. It must be set whenever
     * a header row is created.
     */
    public FilterTabLayout.IHelper filterHelper;
    /**
     * Initial price slider bounds. They are applied only when both this and priceMax are non-null,
     * and each is clamped at zero.
     */
    public Float priceMin;
    public Float priceMax;
    /**
     * Launch arguments read by the header for the main filter, the selected filters and the
     * previous filters. They must be non-null whenever a header row is created.
     */
    public Bundle extras;
    public ActivitySource callback;
    public final OffersSubscribeHelper offersSubscribeHelper;
    // The market band the list is shown in (null on the explore screens); recorded on taps.
    public app.model.SectionType filterSelection;
    // Told the id of a tapped wine instead of the band analytics, when set.
    public app.nortador.VintageIdListener marketOffersHelper;
    // Position of the market band the list is shown in.
    public int sortMode;
    /**
     * Watcher currently on the header search box, kept so that a rebind can remove it before
     * adding a new one.
     */
    private TextWatcher searchWatcher;

    static {
        VIEW_TYPE_VINTAGE = 0;
    }

    /**
     * Adapter with background images on and no host, filter helper, price bounds or extras. With
     * host null there is no header row, so the null extras are never read while rows are created
     * or bound.
     */
    public ExploreResultsAdapter(FragmentActivity activity, FragmentManager fragmentManager, ActivitySource callback) {
        this(activity, fragmentManager, true, null, null, null, null, null, callback);
    }

    /**
     * Shows count on a tab's badge. A positive count activates the tab, lightens its label and
     * shows the number, so 3 shows "3". Zero or less deactivates the tab, restores the backdrop
     * label colour and removes the badge from layout.
     */
    public static void updateTabBadge(int count, TabLayout.Tab tab) {
        TextView badge = (TextView) tab.view.findViewById(R.id.badge);
        if (count > 0) {
            tab.view.setActivated(true);
            TextView text = (TextView) tab.view.findViewById(android.R.id.text1);
            Context context = tab.view.getContext();
            int smokeLight = R.color.smoke_light;
            text.setTextColor(ContextCompat.getColor(context, smokeLight));
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(count));
        } else {
            tab.view.setActivated(false);
            TextView text = (TextView) tab.view.findViewById(android.R.id.text1);
            Context context = tab.view.getContext();
            int smokeBackdrop = R.color.smoke_backdrop;
            text.setTextColor(ContextCompat.getColor(context, smokeBackdrop));
            badge.setVisibility(View.GONE);
        }
    }

    /**
     * Shows price struck through as an old price. A null or non-positive price leaves the view as
     * it was, so callers hide the view first, as onBindViewHolder does. The strike flag is added
     * on top of the view's existing paint flags.
     */
    public final void showStrikethroughPrice(TextView view, Float price, Currency currency) {
        if (price != null && price > 0.0F) {
            view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            view.setText(TextUtils.avgPriceFormatterWithZeroes(price.floatValue(), currency, CoreApplication.instance));
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends a page and notifies only the rows that changed. When the loading row was showing it
     * is the last row, and it becomes the first new card. For example, with a header, 20 cards and
     * the loading row (22 rows), adding 10 changes row 21 and inserts 9 rows from row 22, for 31
     * rows in all.
     */
    public synchronized void addVintages(List<Vintage> list) {
        int itemCount = getItemCount();
        vintages.addAll(list);
        if (itemCount == 0) {
            notifyDataSetChanged();
        } else if (loading) {
            // Clearing loading before the notify calls keeps getItemCount in line with the rows
            // being reported.
            loading = false;
            notifyItemChanged(itemCount - 1);
            if (list.size() > 1) {
                notifyItemRangeInserted(itemCount, list.size() - 1);
            }
        } else {
            notifyItemRangeInserted(itemCount, list.size());
        }
    }

    /**
     * Adds filter to target unless existing already holds an equal filter, so only chips not yet
     * in the list are collected.
     */
    public final void addIfAbsent(SearchFilter filter, List<SearchFilter> existing, List<SearchFilter> target) {
        if (existing.contains(filter)) {
            filter = null;
        }
        if (filter != null) {
            target.add(filter);
        }
    }

    // Vintages + subscribe band + loading footer + empty item + header
    @Override
    public synchronized int getItemCount() {
        // Worked counts: a header, 20 vintages and loading give 20+0+1+0+1 = 22 rows. A header
        // with no vintages and not loading gives 0+0+0+1+1 = 2, where the second row is the
        // no-results or offline row.
        return vintages.size() + (showSubscribeBand ? 1 : 0) + (loading ? 1 : 0)
                + (vintages.size() == 0 && !loading ? 1 : 0) + (host == null ? 0 : 1);
    }

    /**
     * Stable ids, since setHasStableIds is on. The header is 0, the subscribe band 4358392, the
     * empty row Long.MAX_VALUE - 1, the loading row Long.MAX_VALUE, and a card uses its vintage
     * id.
     */
    @Override
    public synchronized long getItemId(int position) {
        if (position == 0 && host != null) {
            return 0L;
        }
        // The band test mirrors getItemViewType. With the band on, position 1 takes the band id,
        // and so does position 0 when there is no host.
        if (position != 0 && position != 1 || !showSubscribeBand) {
            if (position == getHeaderCount() && vintages.size() == 0) {
                return 9223372036854775806L;
            }
            // The row just past the last card is the loading row. A header count of 1 and 20
            // vintages puts it at position 21, since 21 - 1 = 20 equals the size.
            if (position == getHeaderCount() && loading || position - getHeaderCount() == vintages.size()) {
                return Long.MAX_VALUE;
            }
            int lastHeaderPosition = getHeaderCount() - 1;
            return getVintage(position - getHeaderCount()).getId();
        }
        return 4358392L;
    }

    // 0 vintage, 1 loading, 2 header, 3 no results, 4 offline, 5 subscribe band, 6 mixed case
    @Override
    public synchronized int getItemViewType(int position) {
        // The checks run in this order, so the header takes precedence over the band, and the
        // empty row over the loading row.
        if (position == 0 && host != null) {
            return 2;
        }
        if (position != 0 && position != 1 || !showSubscribeBand) {
            // An empty, finished list shows the offline row when there is no connection and the
            // no-results row otherwise. The connection is read again at each call.
            if (position == getHeaderCount() && vintages.size() == 0 && !loading && !NetworkStatus.isConnected()) {
                return 4;
            }
            if (position == getHeaderCount() && vintages.size() == 0 && !loading) {
                return 3;
            }
            // Any position past the last card reports the loading row type.
            if (position == getHeaderCount() && loading || position > vintages.size() + getHeaderCount() - 1) {
                return 1;
            }
            int lastHeaderPosition = getHeaderCount() - 1;
            return 0;
        }
        return 5;
    }

    /**
     * Inserts additions at the front, keeping their own order. buildSelectedFilters calls this
     * once per group, so groups built later end up earlier in the list.
     */
    public final void prependAll(List<SearchFilter> list, List<SearchFilter> additions) {
        if (!additions.isEmpty()) {
            list.addAll(0, additions);
        }
    }

    /**
     * Merges a page of fetched prices; a later entry for the same vintage id replaces the earlier
     * one. The first non-null map is stored as the field itself, so later merges write into that
     * same map object. It does not notify the list.
     */
    public void addPrices(LongSparseArray<PriceAvailabilityResponse.Price> prices) {
        if (prices != null) {
            LongSparseArray<PriceAvailabilityResponse.Price> current = this.prices;
            if (current != null) {
                current.putAll(prices);
            } else {
                // The first page is kept by reference rather than copied.
                this.prices = prices;
            }
        }
    }

    /**
     * Dims a tab to half opacity when its filter type has a facet and that facet is missing or has
     * no ids. Other tabs stay fully opaque. Any exception, such as a tag that is not a FilterType,
     * leaves the tab unchanged.
     */
    public final void updateTabAlpha(TabLayout.Tab tab) {
        try {
            FilterType filterType = (FilterType) tab.getTag();
            boolean hasFacet = ExplorerFacets.hasFacet(filterType);
            float alpha = 1.0F;
            if (hasFacet) {
                Facet facet = ExplorerFacets.getFacet(filterType, facets);
                View view = tab.view;
                List<String> ids;
                // A null facet, null ids or an empty id list each count as nothing to choose from.
                if (facet == null || (ids = facet.ids) == null || ids.isEmpty()) {
                    alpha = 0.5F;
                }
                view.setAlpha(alpha);
            } else {
                tab.view.setAlpha(1.0F);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Reapplies updateTabAlpha to each header tab, for example after facets change. Before the
     * header exists headerHolder is null, and the caught exception ends the loop without any
     * change.
     */
    public final void updateTabsAlpha() {
        int index = 0;
        try {
            for (; index < headerHolder.filterButtons.getTabCount(); index++) {
                updateTabAlpha(headerHolder.filterButtons.getTabAt(index));
            }
        } catch (Exception ignored) {}
    }

    /**
     * Puts the merchant's medium square image into the header logo and uses the merchant name in
     * the search hint. The image load uses a placeholder both while loading and on error, and a
     * bordered profile transform. Nothing happens before the header exists or for a null merchant.
     */
    public void bindMerchant(Merchant merchant) {
        if (headerHolder != null && merchant != null) {
            if (merchant.getWineImage() != null && merchant.getWineImage().getVariation_medium_square() != null) {
                RequestCreator request = Picasso.get()
                        .load(merchant.getWineImage().getVariation_medium_square());
                int placeholder = R.drawable.thumbnail_placeholder_square;
                request.placeholder(placeholder);
                request.error(placeholder);
                request.fit();
                request.centerCrop();
                request.transform(PicassoHelper.borderedProfileImageTransformation);
                request.into(headerHolder.merchantLogo, null);
            } else {
                headerHolder.merchantLogo.setImageResource(R.drawable.thumbnail_placeholder_square);
            }
            // The search_x string is formatted with the merchant's name.
            headerHolder.searchEditText.setHint(activity.getString(R.string.search_x, merchant.getName()));
        }
    }

    /**
     * Does its work only once prices is non-null. It drops every scroll listener on the view, adds
     * one paging listener unless scrollLoadingDisabled is set, and requests prices for vintages 0
     * to initialLoadCount.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        if (prices != null) {
            // Clearing first keeps repeated attaches from stacking paging listeners; it also
            // removes any listener other code added to this view.
            view.clearOnScrollListeners();
            if (!scrollLoadingDisabled) {
                view.addOnScrollListener(new ExploreScrollListener(this));
            }
            // The range is list indexes, not adapter positions, so the header and band rows do not
            // shift it.
            loadPrices(0, initialLoadCount);
        }
    }

    /**
     * Binds by view type. The mixed case, subscribe band, no-results and header rows get their
     * listeners here, a vintage card is filled in full, and the loading (1) and offline (4) rows
     * need nothing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = holder.getItemViewType();
        if (itemViewType != 0) {
            if (itemViewType != 2) {
                if (itemViewType != 3) {
                    if (itemViewType != 5) {
                        if (itemViewType != 6) {
                            return;
                        }
                        if (holder instanceof MixedCaseViewBinder.MixedCaseViewHolder) {
                            // The mixed case row is bound with no case data.
                            MixedCaseViewBinder.bindMixedCase((MixedCaseViewBinder.MixedCaseViewHolder) holder, this.activity,
                                    null, null, null, null, false, null, false);
                        }
                        return;
                    }
                    if (holder instanceof OffersSubscribeHelper.SubscribeViewHolder) {
                        OffersSubscribeHelper subscribeHelper = this.offersSubscribeHelper;
                        OffersSubscribeHelper.SubscribeViewHolder subscribeHolder =
                                (OffersSubscribeHelper.SubscribeViewHolder) holder;
                        // One helper serves every band holder, and its bound flag lets it bind an
                        // input and button only once.
                        if (!subscribeHelper.bound) {
                            subscribeHelper.bound = true;
                            subscribeHelper.bind(subscribeHolder.inputView, subscribeHolder.subscribeButton);
                        }
                    }
                    return;
                }
                if (holder instanceof NoResultsViewHolder) {
                    ((NoResultsViewHolder) holder).clearAllFilters.setOnClickListener(new ClickRouter(this));
                }
                return;
            }
            // Header: the search box is hidden unless in merchant mode, while the tab opacity,
            // sort label and sort click are set on every bind.
            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder header = (HeaderViewHolder) holder;
                header.searchContainer.setVisibility(View.GONE);
                updateTabsAlpha();
                if (merchantId != null) {
                    // Wraps QueryRunnable in a Debouncer with an 800 ms interval. Each bind
                    // creates a fresh one, shared by the watcher and the clear button.
                    QueryRunnable queryRunnable = new QueryRunnable(this, 0);
                    Debouncer debouncer = new Debouncer(800L, queryRunnable);
                    header.searchContainer.setVisibility(View.VISIBLE);
                    // Without this, a rebind would leave the old watcher and its debouncer
                    // attached to the same box.
                    if (searchWatcher != null) {
                        header.searchEditText.removeTextChangedListener(searchWatcher);
                    }
                    searchWatcher = new TextWatcher() {
                        @Override
                        public void afterTextChanged(Editable editable) {
                            // The clear button is visible only while the box holds text.
                            if (android.text.TextUtils.isEmpty(editable)) {
                                header.clear.setVisibility(View.GONE);
                            } else {
                                header.clear.setVisibility(View.VISIBLE);
                            }
                            // Only texts never submitted before reach the debouncer. Typing "rio"
                            // sends "r", "ri" and "rio"; deleting back to "ri" then sends nothing,
                            // and clearing to "" sends the empty text only the first time.
                            if (!ExploreResultsAdapter.this.searchedQueries.contains(editable.toString())) {
                                ExploreResultsAdapter.this.searchedQueries.add(editable.toString());
                                debouncer.submit(editable.toString(), false);
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

                        @Override
                        public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
                    };
                    header.searchEditText.addTextChangedListener(searchWatcher);
                    // The clear button gets the same header and debouncer as the watcher.
                    header.clear.setOnClickListener(new DispatchingClickListener(this, header, debouncer));
                    // Loads the merchant row by id from the local database on the calling thread,
                    // then fills the logo and hint.
                    bindMerchant(DaoOpenHelper.getMerchantDao().load(merchantId));
                }
                // Shows the current sort order's label; taps on the sort container go through
                // ViewClickDispatcher.
                headerHolder.sort.setText(sortData.getSortByText());
                header.sortContainer.setOnClickListener(new ViewClickDispatcher(this, header));
            }
            return;
        }
        // Vintage card: getVintageAt maps the adapter position back to a list index, and a null
        // result leaves the holder untouched.
        Vintage vintage = getVintageAt(position);
        if (vintage != null) {
            VintageViewHolder vintageHolder = (VintageViewHolder) holder;
            TextView subtitle = vintageHolder.subtitle;
            String empty = "";
            // Holders are recycled, so every optional view is cleared or hidden first and shown
            // again only when this vintage has data for it.
            subtitle.setText("");
            vintageHolder.label.setText("");
            vintageHolder.badgeDivider.setVisibility(View.VISIBLE);
            vintageHolder.noteDivider.setVisibility(View.VISIBLE);
            View cardBackground = vintageHolder.cardBackground;
            FragmentActivity context = this.activity;
            // Deals mode uses its own card background colour.
            int backgroundColor = dealsMode ? R.color.barrel_bright : R.color.glass_light;
            cardBackground.setBackgroundColor(ContextCompat.getColor(context, backgroundColor));
            vintageHolder.userImage.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
            vintageHolder.note.setText(null);
            vintageHolder.selectCheckbox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
            // The rating views and badge icon use INVISIBLE, so they keep their space when empty;
            // the other optional views use GONE and collapse.
            vintageHolder.ratingAverage.setVisibility(View.INVISIBLE);
            vintageHolder.ratingsCount.setVisibility(View.INVISIBLE);
            vintageHolder.ratingBar.setVisibility(View.INVISIBLE);
            vintageHolder.userRating.setVisibility(View.GONE);
            vintageHolder.reviewContainer.setVisibility(View.GONE);
            vintageHolder.note.setVisibility(View.GONE);
            vintageHolder.badgeContainer.setVisibility(View.GONE);
            vintageHolder.infoContainer.setVisibility(View.GONE);
            vintageHolder.badgeText.setVisibility(View.GONE);
            vintageHolder.headerView.setVisibility(View.GONE);
            vintageHolder.ratePrompt.setVisibility(View.GONE);
            vintageHolder.userImage.setVisibility(View.GONE);
            vintageHolder.badgeIcon.setVisibility(View.INVISIBLE);
            vintageHolder.bottleImage.setVisibility(View.GONE);
            vintageHolder.alternateImageContainer.setVisibility(View.GONE);
            vintageHolder.averagePrice.setVisibility(View.GONE);
            vintageHolder.price.setVisibility(View.GONE);
            vintageHolder.averagePriceContainer.setVisibility(View.GONE);
            vintageHolder.originalPrice.setVisibility(View.GONE);
            // Price badges are hidden here and rebound only by the price branch that shows a
            // price.
            PriceBadgeUtils.hideBadges(vintageHolder.priceBadge);
            // Optional per-vintage label from labelResIds.
            if (this.labelResIds.containsKey(vintage.getId())) {
                vintageHolder.label.setText(this.labelResIds.get(vintage.getId()).intValue());
            }
            // The rating row stays invisible unless the average is positive. When shown, 3.87 is
            // formatted as "3.9" in the default locale's decimal style.
            Statistics statistics = VintageHelper.getStatistics(vintage);
            Float ratingsAverage = statistics.ratingsAverage;
            if (ratingsAverage != null && ratingsAverage > 0.0F) {
                vintageHolder.ratingBar.setVisibility(View.VISIBLE);
                vintageHolder.ratingAverage.setVisibility(View.VISIBLE);
                vintageHolder.ratingBar.setRating(statistics.ratingsAverage);
                vintageHolder.ratingAverage.setText(String.format("%.1f", statistics.ratingsAverage));
                // Below the threshold, the count line shows the all_vintages text instead of a
                // number.
                if (StatisticsStatus.BELOW_THRESHOLD.equals(statistics.status)) {
                    vintageHolder.ratingsCount.setVisibility(View.VISIBLE);
                    vintageHolder.ratingsCount.setText(R.string.all_vintages);
                } else {
                    // The plural form is chosen by the count, and the count is also passed as
                    // text, so 1234 gives the plural string with "1234".
                    Integer ratingsCount = statistics.ratingsCount;
                    if (ratingsCount != null && ratingsCount.intValue() > 0) {
                        vintageHolder.ratingsCount.setVisibility(View.VISIBLE);
                        vintageHolder.ratingsCount.setText(this.activity.getResources()
                                .getQuantityString(R.plurals.ratings_plural, statistics.ratingsCount.intValue(),
                                Integer.toString(statistics.ratingsCount.intValue())));
                    }
                }
            }
            // Fallback background source: the main image, else the thumbnail.
            Uri imageUri = VintageHelper.getMainImageUri(vintage);
            if (imageUri == null) {
                imageUri = VintageHelper.getThumbnailUri(vintage);
            }
            // Background priority: the winery's background image, then the region's wine image,
            // both only when showBackgroundImages is set and both cropped to fill. Otherwise the
            // vintage's main or thumbnail image is fitted centred over a placeholder.
            if (showBackgroundImages && vintage.getLocal_wine() != null && vintage.getLocal_wine().getLocal_winery() != null
                    && vintage.getLocal_wine().getLocal_winery().getBackgroundImage() != null
                    && VintageHelper.getImageUri(vintage.getLocal_wine().getLocal_winery().getBackgroundImage()) != null) {
                vintageHolder.backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                RequestCreator request = Picasso.get()
                        .load(VintageHelper.getImageUri(vintage.getLocal_wine().getLocal_winery().getBackgroundImage()));
                request.centerCrop();
                request.fit();
                request.into(vintageHolder.backgroundImage, null);
            } else if (showBackgroundImages && vintage.getLocal_wine() != null && vintage.getLocal_wine().getLocal_region() != null
                    && vintage.getLocal_wine().getLocal_region().getWineImage() != null
                    && VintageHelper.getImageUri(vintage.getLocal_wine().getLocal_region().getWineImage()) != null) {
                vintageHolder.backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                RequestCreator request = Picasso.get()
                        .load(VintageHelper.getImageUri(vintage.getLocal_wine().getLocal_region().getWineImage()));
                request.centerCrop();
                request.fit();
                request.into(vintageHolder.backgroundImage, null);
            } else if (imageUri != null) {
                vintageHolder.backgroundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                RequestCreator request = Picasso.get().load(imageUri);
                request.placeholder(R.drawable.thumbnail_placeholder_square);
                ImageView backgroundImage = vintageHolder.backgroundImage;
                // This load alone passes a callback, which receives the adapter and the background
                // view.
                request.into(backgroundImage, new ImageLoadCallback(this, backgroundImage));
            }
            // An alternate image shows centred inside its own container; otherwise the bottle
            // thumbnail is cropped with a white border, with a placeholder while loading and on
            // error.
            Uri alternateImageUri = VintageHelper.getAlternateImageUri(vintage);
            if (alternateImageUri != null) {
                ImageView alternateImage = vintageHolder.alternateImage;
                vintageHolder.alternateImageContainer.setVisibility(View.VISIBLE);
                RequestCreator request = Picasso.get().load(alternateImageUri);
                request.noFade();
                request.placeholder(PlaceholderDrawables.create(alternateImage.getContext()));
                request.fit();
                request.centerInside();
                request.into(alternateImage, null);
            } else {
                ImageView bottleImage = vintageHolder.bottleImage;
                bottleImage.setVisibility(View.VISIBLE);
                RequestCreator request = Picasso.get().load(VintageHelper.getThumbnailUri(vintage));
                int placeholder = R.drawable.thumbnail_placeholder;
                request.error(placeholder);
                request.noFade();
                request.placeholder(placeholder);
                request.fit();
                request.centerCrop();
                request.transform(PicassoHelper.whiteBorderTransformation);
                request.into(bottleImage, null);
            }
            // Winery name: the light winery's name is used only when the wine has no winery id.
            // With an id, the Winery row is loaded from the local database by that id. Missing
            // data of either kind gives an empty name.
            TextView wineryView = vintageHolder.winery;
            String name;
            if (vintage.getLocal_wine() != null) {
                if (vintage.getLocal_wine().getWinery_id() == null && vintage.getLocal_wine().getLightWinery() != null
                        && !android.text.TextUtils.isEmpty(vintage.getLocal_wine().getLightWinery().getName())) {
                    name = vintage.getLocal_wine().getLightWinery().getName();
                } else {
                    Winery winery;
                    if (vintage.getLocal_wine().getWinery_id() != null) {
                        winery = DaoOpenHelper.getWineryDao().load(vintage.getLocal_wine().getWinery_id());
                    } else {
                        winery = null;
                    }
                    if (winery != null && !android.text.TextUtils.isEmpty(winery.getName())) {
                        name = winery.getName();
                    } else {
                        name = "";
                    }
                }
            } else {
                name = "";
            }
            wineryView.setText(name);
            TextView wineNameView = vintageHolder.wineName;
            // The title is the wine name plus the year when the year is non-empty. "Reserva" with
            // "2015" gives "Reserva 2015", a null name gives " 2015", and with no year the name
            // stays alone and may be null.
            String year = vintage.getYear();
            String wineName;
            if (vintage.getLocal_wine() != null) {
                wineName = vintage.getLocal_wine().getName();
            } else {
                wineName = null;
            }
            if (!android.text.TextUtils.isEmpty(year)) {
                StringBuilder builder = new StringBuilder();
                if (wineName == null) {
                    wineName = "";
                }
                wineName = builder.append(wineName).append(" ").append(year != null ? year : empty).toString();
            }
            wineNameView.setText(wineName);
            // The region line shows when the region has a name or a country. The country code
            // becomes a country name in the app locale's language, so language "en" with code "fr"
            // gives "France". With a region name, both go through the region_country format.
            if (vintage.getLocal_wine() != null && vintage.getLocal_wine().getLocal_region() != null
                    && (!android.text.TextUtils.isEmpty(vintage.getLocal_wine().getLocal_region().getName())
                    || !android.text.TextUtils.isEmpty(vintage.getLocal_wine().getLocal_region().getCountry()))) {
                vintageHolder.region.setVisibility(View.VISIBLE);
                vintageHolder.flag.setVisibility(View.VISIBLE);
                String language = LocaleProvider.getInstance().getLocale().getLanguage();
                String country = vintage.getLocal_wine().getLocal_region().getCountry();
                String displayCountry = new Locale(language, country).getDisplayCountry();
                if (!android.text.TextUtils.isEmpty(vintage.getLocal_wine().getLocal_region().getName())) {
                    vintageHolder.region.setText(this.activity.getString(R.string.region_country,
                            vintage.getLocal_wine().getLocal_region().getName(), displayCountry));
                } else {
                    vintageHolder.region.setText(displayCountry);
                }
                // The flag drawable comes from the raw country code, not the display name.
                vintageHolder.flag.setImageDrawable(ViewUtils.getCountryFlagDrawable(this.activity,
                        vintage.getLocal_wine().getLocal_region().getCountry()));
            } else {
                vintageHolder.region.setVisibility(View.GONE);
                vintageHolder.flag.setVisibility(View.GONE);
            }
            // The checkbox state is read through SelectionHelper on every bind.
            if (selectionMode) {
                vintageHolder.selectCheckbox.setChecked(SelectionHelper.isSelected(null, vintage));
            }
            // Fetched price for this vintage, or null when prices is null or has no entry for its
            // id.
            LongSparseArray<PriceAvailabilityResponse.Price> prices = this.prices;
            PriceAvailabilityResponse.Price price;
            if (prices != null && prices.containsKey(vintage.getId())) {
                price = this.prices.get(vintage.getId());
            } else {
                price = null;
            }
            // Price selection. break bindPrice leaves as soon as a market price has been shown.
            bindPrice: {
                // Plain explore list: a fetched price comes first. A direct type shows as the
                // price and ppc as an online average, both in the adapter's currency.
                if (merchantId == null && !dealsMode && !showDiscounts) {
                    if (price != null) {
                        // The badge reflects the fetched price before the amount is shown.
                        PriceBadgeUtils.bindPrice(price, vintageHolder.priceBadge);
                        List<PriceAvailabilityType> directTypes = PriceTypes.DIRECT;
                        PriceAvailabilityType type = price.type;
                        if (directTypes.contains(type)) {
                            showPrice(vintageHolder.price, price.amount, this.currency);
                        } else if (PriceAvailabilityType.ppc.equals(price.type)) {
                            showAveragePrice(vintageHolder, price.amount, true, this.currency);
                        }
                    } else {
                        // With no fetched price, the vintage's market price is used when
                        // showMarketPrice is on, its amount is positive, and its type is direct or
                        // ppc.
                        if (showMarketPrice && vintage.getPriceAvailability() != null
                                && vintage.getPriceAvailability().getMarketPrice() != null
                                && vintage.getPriceAvailability().getMarketPrice().getAmount() > 0.0F) {
                            List<PriceAvailabilityType> directTypes = PriceTypes.DIRECT;
                            PriceAvailabilityType type = vintage.getPriceAvailability().getMarketPrice().getType();
                            if (directTypes.contains(type) || PriceAvailabilityType.ppc.equals(vintage.getPriceAvailability()
                                    .getMarketPrice().getType())) {
                                PriceBadgeUtils.bindMarketPrice(vintage.getPriceAvailability(), vintageHolder.priceBadge);
                                MarketPrice marketPrice = vintage.getPriceAvailability().getMarketPrice();
                                if (directTypes.contains(marketPrice.getType())) {
                                    // A direct market price shows in the vintage's own currency,
                                    // with a positive discounted_from struck through beside it.
                                    showPrice(vintageHolder.price, marketPrice.getAmount(), vintage.getPriceAvailability().getCurrency());
                                    if (vintage.getPriceAvailability().getMarketPrice() != null) {
                                        showStrikethroughPrice(vintageHolder.originalPrice,
                                                vintage.getPriceAvailability().getMarketPrice().getDiscounted_from(),
                                                vintage.getPriceAvailability().getCurrency());
                                    }
                                    break bindPrice;
                                }
                                if (PriceAvailabilityType.ppc.equals(marketPrice.getType())) {
                                    showAveragePrice(vintageHolder, marketPrice.getAmount(), true,
                                            vintage.getPriceAvailability().getCurrency());
                                }
                                break bindPrice;
                            }
                        }
                        // Otherwise the median shows as an average price, not an online one, in
                        // the adapter currency when set and in the vintage's currency otherwise.
                        if (vintage.getPriceAvailability() != null && vintage.getPriceAvailability().getMedian() != null
                                && vintage.getPriceAvailability().getMedian().getAmount() > 0.0F) {
                            float amount = vintage.getPriceAvailability().getMedian().getAmount();
                            Currency currency = this.currency;
                            showAveragePrice(vintageHolder, amount, false,
                                    currency == null ? vintage.getPriceAvailability().getCurrency() : currency);
                        }
                    }
                } else {
                    // Merchant, deals or discounts list: the amount, old price, currency and type
                    // come from the fetched price, else from the vintage's market price.
                    Float amount;
                    Float discountedFrom;
                    Currency currency;
                    PriceAvailabilityType type;
                    if (price != null) {
                        amount = price.amount;
                        discountedFrom = price.discounted_from;
                        currency = this.currency;
                        type = price.type;
                        PriceBadgeUtils.bindPrice(price, vintageHolder.priceBadge);
                    } else {
                        // With showMarketPrice on, this binds the market price badge, and the
                        // price for direct types, before the general fallback below.
                        if (showMarketPrice && vintage.getPriceAvailability() != null
                                && vintage.getPriceAvailability().getMarketPrice() != null
                                && vintage.getPriceAvailability().getMarketPrice().getAmount() > 0.0F) {
                            List<PriceAvailabilityType> directTypes = PriceTypes.DIRECT;
                            PriceAvailabilityType marketType = vintage.getPriceAvailability().getMarketPrice().getType();
                            if (directTypes.contains(marketType) || PriceAvailabilityType.ppc.equals(vintage.getPriceAvailability()
                                    .getMarketPrice().getType())) {
                                PriceBadgeUtils.bindMarketPrice(vintage.getPriceAvailability(), vintageHolder.priceBadge);
                                MarketPrice marketPrice = vintage.getPriceAvailability().getMarketPrice();
                                if (directTypes.contains(marketPrice.getType())) {
                                    showPrice(vintageHolder.price, marketPrice.getAmount(), vintage.getPriceAvailability().getCurrency());
                                }
                            }
                        }
                        // Defaults that stay null when reading the market price below fails.
                        amount = null;
                        discountedFrom = null;
                        currency = null;
                        type = null;
                    }
                    if (price == null) {
                        // The catch covers a missing price availability or market price, which
                        // leaves amount null so that no price is shown.
                        try {
                            MarketPrice marketPrice = vintage.getPriceAvailability().getMarketPrice();
                            amount = marketPrice.getAmount();
                            discountedFrom = marketPrice.getDiscounted_from();
                            currency = vintage.getPriceAvailability().getCurrency();
                            type = marketPrice.getType();
                        } catch (Exception ignored) {}
                    }
                    // A direct type shows the amount in the row's currency; ppc shows an online
                    // average in the adapter's currency.
                    if (amount != null) {
                        if (PriceTypes.DIRECT.contains(type)) {
                            showPrice(vintageHolder.price, amount, currency);
                        } else if (PriceAvailabilityType.ppc.equals(type)) {
                            showAveragePrice(vintageHolder, amount, true, this.currency);
                        }
                        // The struck-through old price appears only in deals or discounts mode,
                        // and only when it is above the amount. An amount of 12.5 with
                        // discounted_from 20 shows 20 struck through; 20 with 20 shows nothing.
                        if ((dealsMode || showDiscounts) && discountedFrom != null && discountedFrom > 0.0F
                                && discountedFrom > amount) {
                            showStrikethroughPrice(vintageHolder.originalPrice, discountedFrom, currency);
                        }
                    }
                }
            }
            // Outside deals mode, the user's own review shows its rating, name and note. In deals
            // mode bindDeal decides the note and the prompt.
            ReviewBackend review = reviews.get(vintage.getId());
            if (review != null && !dealsMode) {
                vintageHolder.userRating.setText(TextUtils.getRatingString(review.getRating()));
                vintageHolder.userRating.setVisibility(View.VISIBLE);
                vintageHolder.userImage.setVisibility(View.VISIBLE);
                ReviewViewHelper.setUserNameAndBadge(review, vintageHolder.userName, vintageHolder.userImage, null);
                vintageHolder.reviewContainer.setVisibility(View.VISIBLE);
                if (review.getNote() != null) {
                    vintageHolder.note.setVisibility(View.VISIBLE);
                    // Each NOTE_PATTERN match is replaced by its first group before mentions are
                    // styled.
                    String note = BandBase.NOTE_PATTERN.matcher(review.getNote()).replaceAll("$1");
                    vintageHolder.note.setText(note);
                    MentionHelper.getInstance().displayMentions(vintageHolder.note, false);
                    CharSequence text = vintageHolder.note.getText();
                    SpannableString spannable = new SpannableString(text);
                    // measure(0, 0) asks for the rating's natural width even before layout, so the
                    // indent matches the rating text: 40 px of rating gives 40 px plus 4 dp.
                    vintageHolder.userRating.measure(0, 0);
                    float ratingWidth = vintageHolder.userRating.getMeasuredWidth();
                    // Indent the first line so the note starts next to the user's rating
                    int margin = (int) (ViewUtils.dipToPixelNew(this.activity, 4.0F) + ratingWidth);
                    // LeadingMarginSpan.Standard(margin, 0) indents only the first line. Spanning
                    // the first character with flag 33 (exclusive-exclusive) is enough for that,
                    // and an empty note gets no span.
                    if (spannable.length() > 0) {
                        spannable.setSpan(new LeadingMarginSpan.Standard(margin, 0), 0, 1, 33);
                    }
                    vintageHolder.note.setText(spannable);
                }
            } else if (dealsMode) {
                // Deals mode hands the note and rate prompt to bindDeal.
                bindDeal(vintageHolder, vintage);
            } else if (!badges.containsKey(vintage.getId())) {
                // With no review and no badge, the rate prompt shows unless this vintage id was
                // dismissed.
                long vintageId = vintage.getId();
                if (!dismissedIds.contains(vintageId)) {
                    vintageHolder.ratePrompt.setVisibility(View.VISIBLE);
                }
            }
            // A badge shows the icon and text from the pair in badges. Both dividers then copy the
            // review container's visibility, so they appear only next to a visible review.
            if (badges.containsKey(vintage.getId())) {
                vintageHolder.badgeIcon.setVisibility(View.VISIBLE);
                vintageHolder.badgeIcon.setImageDrawable(AppCompatResources.getDrawable(this.activity,
                        badges.get(vintage.getId()).first.intValue()));
                vintageHolder.badgeText.setText(badges.get(vintage.getId()).second.intValue());
                vintageHolder.badgeText.setVisibility(View.VISIBLE);
                vintageHolder.badgeContainer.setVisibility(View.VISIBLE);
                vintageHolder.noteDivider.setVisibility(vintageHolder.reviewContainer.getVisibility());
                vintageHolder.badgeDivider.setVisibility(vintageHolder.reviewContainer.getVisibility());
            }
            // Recommendation feedback needs both the flag and the store's enabled switch. Its key
            // joins the merchant and vintage ids, so 42 and 1001 give "merchantId42vintageId1001".
            if (showRecommendationFeedback && RecommendationStore.getInstance().enabled) {
                vintageHolder.recommendationFeedback.setVisibility(View.VISIBLE);
                // Unboxing throws NullPointerException when merchantId is null, so this path needs
                // merchant mode.
                long merchant = merchantId;
                long vintageId = vintage.getId();
                String key = String.format("merchantId%dvintageId%d", Long.valueOf(merchant), Long.valueOf(vintageId));
                // A liked card shows the positive state. Only the unliked state gets a click
                // listener, which is built with the key and the holder.
                if (RecommendationStore.getInstance().isLiked(key)) {
                    vintageHolder.recommendationFeedback.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.super_card_positive_response, 0, 0, 0);
                    vintageHolder.recommendationFeedback.setText(R.string.you_like_this_recommendation);
                    vintageHolder.recommendationFeedback.setBackgroundColor(
                            ContextCompat.getColor(this.activity, R.color.cash_bright));
                } else {
                    vintageHolder.recommendationFeedback.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.super_card_neutral_response, 0, 0, 0);
                    vintageHolder.recommendationFeedback.setText(R.string.do_you_like_this_recommendation);
                    vintageHolder.recommendationFeedback.setBackgroundColor(
                            ContextCompat.getColor(this.activity, R.color.glass_backdrop));
                    vintageHolder.recommendationFeedback.setOnClickListener(
                            new app.feed.OffersSubscribeHelper(this, vintage, key, vintageHolder));
                }
            } else {
                vintageHolder.recommendationFeedback.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates a holder for each view type. Any type without its own branch, including 1, gets the
     * loading layout in a VintageViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 0) {
            if (viewType != 2) {
                if (viewType != 3) {
                    if (viewType != 4) {
                        if (viewType != 5) {
                            if (viewType != 6) {
                                return new VintageViewHolder(LayoutInflater.from(activity)
                                        .inflate(R.layout.explore_results_loading, parent, false));
                            }
                            MixedCaseViewBinder.MixedCaseViewHolder mixedCaseHolder =
                                    new MixedCaseViewBinder.MixedCaseViewHolder(LayoutInflater.from(activity)
                                    .inflate(R.layout.market_mixed_cases, parent, false));
                            // One debounced listener serves both the button and the whole row. It
                            // tracks an App_Banner_Action event with banner and type properties,
                            // then opens MixedCaseActivity with no case and the explore source.
                            DebouncedClickListener clickListener = new DebouncedClickListener() {
                                @Override
                                public void onDebouncedClick(View view) {
                                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                                    AnalyticsTracker.AnalyticsEvent event = AnalyticsTracker.AnalyticsEvent.App_Banner_Action;
                                    Serializable[] properties = new Serializable[4];
                                    properties[0] = "Banner";
                                    properties[1] = "mixed_case_explore";
                                    properties[2] = "Type";
                                    properties[3] = null;
                                    tracker.track(event, properties);
                                    Intent intent = new Intent(ExploreResultsAdapter.this.activity, MixedCaseActivity.class);
                                    intent.putExtra("mixed_case", (Serializable) null);
                                    intent.putExtra("mixed_case_source", "mixed_case_explore");
                                    ExploreResultsAdapter.this.activity.startActivity(intent);
                                }
                            };
                            mixedCaseHolder.whatsInCaseButton.setOnClickListener(clickListener);
                            mixedCaseHolder.itemView.setOnClickListener(clickListener);
                            return mixedCaseHolder;
                        }
                        // The shared helper sets up the title, description, image, input and
                        // button of each new band holder; binding the input and button waits for
                        // onBindViewHolder.
                        OffersSubscribeHelper subscribeHelper = offersSubscribeHelper;
                        OffersSubscribeHelper.SubscribeViewHolder subscribeHolder =
                                new OffersSubscribeHelper.SubscribeViewHolder(LayoutInflater.from(activity)
                                .inflate(R.layout.band_offers_subscribe, parent, false));
                        subscribeHelper.setUp(subscribeHolder.titleView, subscribeHolder.descriptionView,
                                subscribeHolder.imageView, subscribeHolder.inputView, subscribeHolder.subscribeButton);
                        return subscribeHolder;
                    }
                    return new OfflineViewHolder(LayoutInflater.from(activity).inflate(R.layout.offline_item, parent, false));
                }
                return new NoResultsViewHolder(LayoutInflater.from(activity).inflate(R.layout.no_results_item, parent, false));
            }
            // Header: headerHolder is assigned first, because buildSelectedFilters and
            // updateTabCount below both read it.
            headerHolder = new HeaderViewHolder(LayoutInflater.from(activity).inflate(R.layout.price_filter_item, parent, false));
            // Which tabs appear depends on the main filter in extras and on merchant mode.
            List<FilterType> filterTypes = FilterTabs.getFilterTypes(extras.containsKey("main_filter")
                    ? (MainFilter) extras.getSerializable("main_filter") : null, merchantId != null);
            for (FilterType filterType : filterTypes) {
                TabLayout tabLayout = headerHolder.filterButtons;
                int icon = FilterTabResources.getIcon(filterType);
                int title = FilterTabResources.getTitle(filterType);
                TabLayout.Tab tab = tabLayout.newTab();
                // Only the first tab is added selected. That happens before the listener is added
                // below, so the initial selection does not call filterHelper.
                tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
                tab.setTag(filterType);
                tab.setCustomView(R.layout.filter_tab_item2);
                TextView text = (TextView) tab.view.findViewById(android.R.id.text1);
                Resources resources = tab.view.getResources();
                int smokeLight = R.color.smoke_light;
                Resources.Theme theme = tab.view.getContext().getTheme();
                text.setTextColor(resources.getColor(smokeLight, theme));
                tab.view.findViewById(R.id.badge).setBackgroundResource(R.drawable.filter_item_count_basic);
                tab.setIcon(icon);
                tab.setText(title);
                // Each tab's opacity is set from the facets known at creation.
                updateTabAlpha(tab);
            }
            TabLayout tabLayout = headerHolder.filterButtons;
            // Selecting and reselecting a tab both hand its filter type to filterHelper, so
            // tapping the current tab acts again.
            TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    ExploreResultsAdapter adapter = ExploreResultsAdapter.this;
                    adapter.filterHelper.onClick(adapter.headerHolder.filterButtons, (FilterType) tab.getTag());
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    ExploreResultsAdapter adapter = ExploreResultsAdapter.this;
                    adapter.filterHelper.onClick(adapter.headerHolder.filterButtons, (FilterType) tab.getTag());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {}
            };
            tabLayout.addOnTabSelectedListener(tabListener);
            // The price slider starts from a search holding priceMin and priceMax clamped at zero,
            // so -5 and 50 give 0 to 50. With either bound null, the search has no range set.
            PriceSliderHelper priceSlider = new PriceSliderHelper(headerHolder.itemView, null);
            WineExplorerSearch search = new WineExplorerSearch();
            Float min = priceMin;
            if (min != null && priceMax != null) {
                search.setPrice_range_minimum(Math.max(0.0F, min.floatValue()));
                search.setPrice_range_maximum(Math.max(0.0F, priceMax.floatValue()));
            }
            priceSlider.bind(search, true);
            // Each slider change writes the new bound into the host activity's intent and reloads
            // results. The host must be an ExploreResultsActivity, or the cast throws.
            priceSlider.listener = new PriceSliderHelper.Listener() {
                @Override
                public void onMaxPriceChanged(float price) {
                    ExploreResultsActivity resultsActivity = (ExploreResultsActivity) ExploreResultsAdapter.this.host;
                    resultsActivity.getIntent().putExtra("price_max", price);
                    resultsActivity.reloadResults(false);
                }

                @Override
                public void onMinPriceChanged(float price) {
                    ExploreResultsActivity resultsActivity = (ExploreResultsActivity) ExploreResultsAdapter.this.host;
                    resultsActivity.getIntent().putExtra("price_min", price);
                    resultsActivity.reloadResults(false);
                }
            };
            // The chip list starts from buildSelectedFilters. A tap on a chip, or a replacement of
            // the whole selection, is passed to the host activity.
            List<SearchFilter> selectedFilters = buildSelectedFilters();
            filterAdapter = new SearchFilterAdapter(activity, selectedFilters, new SearchFilterAdapter.FilterSelectionListener() {
                @Override
                public void onItemSelected(SearchFilter filter) {
                    ((ExploreResultsActivity) ExploreResultsAdapter.this.host).onFilterClicked(filter);
                }

                @Override
                public void onSelectionsReplaced(List<SearchFilter> filters) {
                    ((ExploreResultsActivity) ExploreResultsAdapter.this.host).onFiltersChanged(filters);
                }
            });
            headerHolder.filterPicker.setNestedScrollingEnabled(false);
            headerHolder.filterPicker.setAdapter(filterAdapter);
            // Badge counts are set only after all tabs exist, because updateTabCount finds the
            // tabs by their tag.
            for (FilterType filterType : filterTypes) {
                updateTabCount(filterType);
            }
            return headerHolder;
        }
        // Card holder: tag 0 sends taps on the whole card to VintageClickListener, and tag 1 sends
        // taps on the price.
        VintageViewHolder vintageHolder = new VintageViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.super_card_item_container, parent, false));
        vintageHolder.itemView.setOnClickListener(new VintageClickListener(this, vintageHolder, 0));
        vintageHolder.price.setOnClickListener(new VintageClickListener(this, vintageHolder, 1));
        // selectionMode must already be on when a holder is created for its checkbox listener to
        // be attached.
        if (selectionMode) {
            vintageHolder.selectCheckbox.setOnCheckedChangeListener(new CheckChangeListener(this, vintageHolder));
        }
        return vintageHolder;
    }

    /**
     * Requests prices for vintages from through to, inclusive and capped at the end of the list,
     * so loadPrices(0, 9) covers up to 10 vintages. Vintages with a known xdo price go to the deal
     * loader under that price's id; all others go to PriceAvailabilityLoader. Both loaders are
     * called even when they have nothing to load.
     */
    public final void loadPrices(int from, int to) {
        int size;
        ArrayList<Vintage> toLoad = new ArrayList<>(size = to - from + 1);
        SparseArrayCompat<Long> dealPriceIds = new SparseArrayCompat<>(size);
        for (; from <= to && vintages.size() > from; from++) {
            Vintage vintage = vintages.get(from);
            PriceAvailability priceAvailability = vintage.getPriceAvailability();
            LongSparseArray<PriceAvailabilityResponse.Price> prices = this.prices;
            // A fetched price of type xdo supplies the deal price id.
            if (prices != null && prices.containsKey(vintage.getId()) && this.prices.get(vintage.getId()) != null
                    && PriceAvailabilityType.xdo == this.prices.get(vintage.getId()).type) {
                dealPriceIds.put(from, this.prices.get(vintage.getId()).id);
            } else if (this.prices == null && priceAvailability != null && priceAvailability.getMarketPrice() != null
                    && PriceAvailabilityType.xdo == priceAvailability.getMarketPrice().getType()) {
                // Only while no prices have been fetched at all, an xdo market price supplies its
                // market_price_id instead.
                dealPriceIds.put(from, priceAvailability.getMarket_price_id());
            } else {
                toLoad.add(vintage);
            }
        }
        // Deal ids are keyed by list index, not by vintage id.
        DealPriceLoader.loadDealPrices(this, dealPriceIds);
        PriceAvailabilityLoader.load(this, toLoad);
    }

    /**
     * Returns null for an index outside the list instead of throwing, for example -1 when position
     * 0 is the header.
     */
    public final synchronized Vintage getVintage(int index) {
        if (index < vintages.size() && index >= 0) {
            return vintages.get(index);
        }
        return null;
    }

    /**
     * Number of rows before the first card, 0 to 2: the header plus the subscribe band.
     */
    public final int getHeaderCount() {
        return (host != null ? 1 : 0) + (showSubscribeBand ? 1 : 0) + 0;
    }

    /**
     * Adapter position of the first vintage with this id, which is its list index plus the header
     * count: index 3 with a header gives 4. Returns -1 when no vintage has that id.
     */
    public synchronized int findPosition(long id) {
        for (Vintage vintage : vintages) {
            if (id == vintage.getId()) {
                // indexOf scans the list again and returns the index of the first equal element.
                return vintages.indexOf(vintage) + getHeaderCount();
            }
        }
        return -1;
    }

    /**
     * Rebuilds the filter chip list from extras. The final order is: previous filters not
     * otherwise present (unselected), then taste, types, styles, foods, bottle sizes, regions,
     * grapes, countries, years, wsa, wsa year and natural. Each group is prepended, which is why
     * the code builds them in reverse. Also shows or hides the chip row.
     */
    public final List<SearchFilter> buildSelectedFilters() {
        com.soltator.database.FilterType foodCategory = com.soltator.database.FilterType.CATEGORYTYPE_FOOD;
        com.soltator.database.FilterType bottleSizeCategory = com.soltator.database.FilterType.CATEGORYTYPE_BOTTLE_SIZE;
        com.soltator.database.FilterType grapeCategory = com.soltator.database.FilterType.CATEGORYTYPE_GRAPE;
        com.soltator.database.FilterType countryCategory = com.soltator.database.FilterType.CATEGORYTYPE_COUNTRY;
        com.soltator.database.FilterType regionCategory = com.soltator.database.FilterType.CATEGORYTYPE_REGION;
        com.soltator.database.FilterType yearCategory = com.soltator.database.FilterType.YEAR;
        com.soltator.database.FilterType wsaCategory = com.soltator.database.FilterType.WSA;
        com.soltator.database.FilterType wsaYearCategory = com.soltator.database.FilterType.WSA_YEAR;
        com.soltator.database.FilterType styleCategory = com.soltator.database.FilterType.CATEGORYTYPE_WINES_STYLE;
        com.soltator.database.FilterType naturalCategory = com.soltator.database.FilterType.NATURAL;
        com.soltator.database.FilterType typeCategory = com.soltator.database.FilterType.CATEGORYTYPE_WINES_TYPE;
        com.soltator.database.FilterType tasteCategory = com.soltator.database.FilterType.TASTE;
        LinkedList<SearchFilter> filters;
        // The whole build holds the adapter's monitor, the same lock the synchronized methods
        // take.
        synchronized (this) {
            Set<SearchFilter> set = new LinkedHashSet<>();
            List styles = new ArrayList<>();
            List regions = new ArrayList<>();
            List emptyBottleSizes = new ArrayList<>();
            List emptyTypes = new ArrayList<>();
            List emptyGrapes = new ArrayList<>();
            List emptyFoods = new ArrayList<>();
            List emptyCountries = new ArrayList<>();
            List emptyYears = new ArrayList<>();
            ArrayList previousFilters = new ArrayList<>();
            // Every category list defaults to empty when its key is absent from extras.
            MainFilter mainFilter = extras.containsKey("main_filter") ? (MainFilter) extras.getSerializable("main_filter") : null;
            if (extras.containsKey("styles")) {
                styles = (List) extras.getSerializable("styles");
            }
            if (extras.containsKey("regions")) {
                regions = (List) extras.getSerializable("regions");
            }
            List bottleSizes = extras.containsKey("bottle_size_ids") ? (List) extras.getSerializable("bottle_size_ids") : emptyBottleSizes;
            List types = extras.containsKey("types") ? (List) extras.getSerializable("types") : emptyTypes;
            List grapes = extras.containsKey("grapes") ? (List) extras.getSerializable("grapes") : emptyGrapes;
            List foods = extras.containsKey("foods") ? (List) extras.getSerializable("foods") : emptyFoods;
            List countries = extras.containsKey("countries") ? (List) extras.getSerializable("countries") : emptyCountries;
            List years = extras.containsKey("wine_years") ? (List) extras.getSerializable("wine_years") : emptyYears;
            Boolean wsa = extras.containsKey("wsa") ? (Boolean) extras.getSerializable("wsa") : null;
            Integer wsaYear;
            // A non-null wsa year clears wsa, so only the year chip appears.
            if (extras.containsKey("wsa_year")) {
                wsaYear = (Integer) extras.getSerializable("wsa_year");
                if (wsaYear != null) {
                    wsa = null;
                }
            } else {
                wsaYear = null;
            }
            Boolean natural = extras.containsKey("natural") ? (Boolean) extras.getSerializable("natural") : null;
            if (extras.containsKey("previous_filters")) {
                previousFilters = (ArrayList) extras.getSerializable("previous_filters");
            }
            // Each structure dimension set in the saved search becomes a selected TASTE chip named
            // after that dimension.
            if (extras.containsKey("we_search")) {
                WineExplorerSearch search = (WineExplorerSearch) extras.getSerializable("we_search");
                if (search.getAcidity() != null) {
                    set.add(new SearchFilter(tasteCategory, StructureDimension.ACIDITY.name(), true));
                }
                if (search.getIntensity() != null) {
                    set.add(new SearchFilter(tasteCategory, StructureDimension.INTENSITY.name(), true));
                }
                if (search.getFizziness() != null) {
                    set.add(new SearchFilter(tasteCategory, StructureDimension.FIZZINESS.name(), true));
                }
                if (search.getSweetness() != null) {
                    set.add(new SearchFilter(tasteCategory, StructureDimension.SWEETNESS.name(), true));
                }
                if (search.getTannin() != null) {
                    set.add(new SearchFilter(tasteCategory, StructureDimension.TANNIN.name(), true));
                }
            }
            filters = new LinkedList<>();
            // The taste set goes in first only when no category holds a value missing from it;
            // containsNewFilter stops at the first true. Otherwise the loop below prepends the
            // taste chips. Either way each taste chip appears once, because addIfAbsent skips
            // chips already present.
            if (!containsNewFilter(typeCategory, types, set) && !containsNewFilter(styleCategory, styles, set)
                    && !containsNewFilter(regionCategory, regions, set) && !containsNewFilter(bottleSizeCategory, bottleSizes, set)
                    && !containsNewFilter(foodCategory, foods, set) && !containsNewFilter(grapeCategory, grapes, set)
                    && !containsNewFilter(countryCategory, countries, set) && !containsNewFilter(yearCategory, years, set)
                    && (wsa == null || !containsNewFilter(wsaCategory, Collections.singletonList(wsa), set))
                    && (wsaYear == null || !containsNewFilter(wsaYearCategory, Collections.singletonList(wsaYear), set))
                    && (natural == null || !containsNewFilter(naturalCategory, Collections.singletonList(natural), set))) {
                filters.addAll(set);
            }
            // Boolean filters use the value "true" and take their flag as the selected state, so
            // natural false gives an unselected natural chip.
            if (natural != null) {
                ArrayList<SearchFilter> additions = new ArrayList<>();
                boolean isNatural = Boolean.TRUE.equals(natural);
                addIfAbsent(new SearchFilter(naturalCategory, "true", isNatural), filters, additions);
                prependAll(filters, additions);
            }
            if (wsaYear != null) {
                ArrayList<SearchFilter> additions = new ArrayList<>();
                int wsaYearValue = wsaYear;
                addIfAbsent(new SearchFilter(wsaYearCategory, String.valueOf(wsaYearValue), true), filters, additions);
                prependAll(filters, additions);
            }
            if (wsa != null) {
                ArrayList<SearchFilter> additions = new ArrayList<>();
                boolean isWsa = Boolean.TRUE.equals(wsa);
                addIfAbsent(new SearchFilter(wsaCategory, "true", isWsa), filters, additions);
                prependAll(filters, additions);
            }
            // Each group is collected before prependAll, so chips within a group keep their order
            // from extras.
            ArrayList<SearchFilter> yearFilters = new ArrayList<>();
            for (Integer year : (List<Integer>) years) {
                int yearValue = year;
                addIfAbsent(new SearchFilter(yearCategory, String.valueOf(yearValue), true), filters, yearFilters);
            }
            prependAll(filters, yearFilters);
            ArrayList<SearchFilter> countryFilters = new ArrayList<>();
            for (String country : (List<String>) countries) {
                addIfAbsent(new SearchFilter(countryCategory, country, true), filters, countryFilters);
            }
            prependAll(filters, countryFilters);
            ArrayList<SearchFilter> grapeFilters = new ArrayList<>();
            for (Long grape : (List<Long>) grapes) {
                long grapeId = grape;
                addIfAbsent(new SearchFilter(grapeCategory, String.valueOf(grapeId), true), filters, grapeFilters);
            }
            prependAll(filters, grapeFilters);
            ArrayList<SearchFilter> regionFilters = new ArrayList<>();
            for (Long region : (List<Long>) regions) {
                long regionId = region;
                addIfAbsent(new SearchFilter(regionCategory, String.valueOf(regionId), true), filters, regionFilters);
            }
            prependAll(filters, regionFilters);
            ArrayList<SearchFilter> bottleSizeFilters = new ArrayList<>();
            for (Long bottleSize : (List<Long>) bottleSizes) {
                long bottleSizeId = bottleSize;
                addIfAbsent(new SearchFilter(bottleSizeCategory, String.valueOf(bottleSizeId), true), filters, bottleSizeFilters);
            }
            prependAll(filters, bottleSizeFilters);
            // Food, style and type values get no chips when their category is the main filter.
            if (!MainFilter.FOOD.equals(mainFilter)) {
                ArrayList<SearchFilter> additions = new ArrayList<>();
                for (Long food : (List<Long>) foods) {
                    long foodId = food;
                    addIfAbsent(new SearchFilter(foodCategory, String.valueOf(foodId), true), filters, additions);
                }
                prependAll(filters, additions);
            }
            if (!MainFilter.STYLE.equals(mainFilter)) {
                ArrayList<SearchFilter> additions = new ArrayList<>();
                for (Long style : (List<Long>) styles) {
                    long styleId = style;
                    addIfAbsent(new SearchFilter(styleCategory, String.valueOf(styleId), true), filters, additions);
                }
                prependAll(filters, additions);
            }
            if (!MainFilter.TYPE.equals(mainFilter)) {
                ArrayList<SearchFilter> additions = new ArrayList<>();
                for (WineType type : (List<WineType>) types) {
                    addIfAbsent(new SearchFilter(typeCategory, String.valueOf(type.number()), true), filters, additions);
                }
                prependAll(filters, additions);
            }
            // Taste chips not already in the list are prepended here, ahead of every category
            // chip.
            ArrayList<SearchFilter> tasteFilters = new ArrayList<>();
            for (SearchFilter filter : set) {
                if (tasteCategory.equals(filter.type)) {
                    addIfAbsent(filter, filters, tasteFilters);
                }
            }
            prependAll(filters, tasteFilters);
            // Previous filters not in the new list are prepended as unselected.
            if (!previousFilters.isEmpty()) {
                ArrayList<SearchFilter> unselected = new ArrayList<>();
                for (SearchFilter filter : (ArrayList<SearchFilter>) previousFilters) {
                    if (filters.contains(filter)) {
                        filter = null;
                    }
                    if (filter != null) {
                        // This sets selected on the filter objects taken from extras themselves.
                        filter.selected = false;
                        unselected.add(filter);
                    }
                }
                prependAll(filters, unselected);
            }
            // Chip row visibility follows whether any chip exists, once the header exists.
            if (headerHolder != null) {
                if (filters.isEmpty()) {
                    headerHolder.filterPicker.setVisibility(View.GONE);
                } else {
                    headerHolder.filterPicker.setVisibility(View.VISIBLE);
                }
            }
        }
        return filters;
    }

    /**
     * Maps an adapter position to a vintage. Positions before the first card give a negative index
     * and therefore null.
     */
    public synchronized Vintage getVintageAt(int position) {
        if (position - getHeaderCount() < vintages.size()) {
            return getVintage(position - getHeaderCount());
        }
        return null;
    }

    // True when a value of the list is not yet in the set and is not covered by the main filter
    public final boolean containsNewFilter(com.soltator.database.FilterType category, List list, Set<SearchFilter> set) {
        // Returns true at the first value whose filter is absent from set and whose category is
        // not the main filter. An empty list gives false.
        MainFilter mainFilter = extras.containsKey("main_filter") ? (MainFilter) extras.getSerializable("main_filter") : null;
        for (Object value : list) {
            SearchFilter filter;
            // This switches on the enum's declaration order, not on names. Reordering or inserting
            // com.soltator.database.FilterType constants silently changes which list is mapped here. The lists must
            // hold String for case 1, Long for cases 2, 3, 5, 6 and 7, WineType for case 4 and
            // Integer for cases 9 and 11, or the cast throws ClassCastException.
            switch (category.ordinal()) {
                case 1:
                    {
                        String country = (String) value;
                        filter = new SearchFilter(com.soltator.database.FilterType.CATEGORYTYPE_COUNTRY, country, false);
                        break;
                    }
                case 2:
                    {
                        long grapeId = (Long) value;
                        filter = new SearchFilter(com.soltator.database.FilterType.CATEGORYTYPE_GRAPE,
                                String.valueOf(grapeId), false);
                        break;
                    }
                case 3:
                    {
                        long foodId = (Long) value;
                        filter = new SearchFilter(com.soltator.database.FilterType.CATEGORYTYPE_FOOD,
                                String.valueOf(foodId), false);
                        break;
                    }
                case 4:
                    {
                        WineType type = (WineType) value;
                        filter = new SearchFilter(com.soltator.database.FilterType.CATEGORYTYPE_WINES_TYPE,
                                String.valueOf(type.number()), false);
                        break;
                    }
                case 5:
                    {
                        long styleId = (Long) value;
                        filter = new SearchFilter(com.soltator.database.FilterType.CATEGORYTYPE_WINES_STYLE,
                                String.valueOf(styleId), false);
                        break;
                    }
                case 6:
                    {
                        long regionId = (Long) value;
                        filter = new SearchFilter(com.soltator.database.FilterType.CATEGORYTYPE_REGION,
                                String.valueOf(regionId), false);
                        break;
                    }
                case 7:
                    {
                        long bottleSizeId = (Long) value;
                        filter = new SearchFilter(com.soltator.database.FilterType.CATEGORYTYPE_BOTTLE_SIZE,
                                String.valueOf(bottleSizeId), false);
                        break;
                    }
                case 9:
                    {
                        int year = (Integer) value;
                        filter = new SearchFilter(com.soltator.database.FilterType.YEAR, String.valueOf(year), false);
                        break;
                    }
                // The wsa and natural cases ignore the value and build the "true" filter.
                case 10:
                    filter = new SearchFilter(com.soltator.database.FilterType.WSA, "true", false);
                    break;
                case 11:
                    {
                        int wsaYear = (Integer) value;
                        filter = new SearchFilter(com.soltator.database.FilterType.WSA_YEAR, String.valueOf(wsaYear),
                                false);
                        break;
                    }
                case 12:
                    filter = new SearchFilter(com.soltator.database.FilterType.NATURAL, "true", false);
                    break;
                // Categories with no case here, such as ordinals 0 and 8, never count as new.
                default:
                    continue;
            }
            // Ordinals 3, 4 and 5 map to the FOOD, TYPE and STYLE main filters. When that is the
            // screen's main filter, no value in the list counts as new.
            int ordinal = category.ordinal();
            MainFilter categoryFilter;
            if (ordinal != 3) {
                if (ordinal != 4) {
                    if (ordinal != 5) {
                        categoryFilter = null;
                    } else {
                        categoryFilter = MainFilter.STYLE;
                    }
                } else {
                    categoryFilter = MainFilter.TYPE;
                }
            } else {
                categoryFilter = MainFilter.FOOD;
            }
            if (!set.contains(filter) && (categoryFilter == null || !categoryFilter.equals(mainFilter))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Updates the badge on every tab tagged with filterType, using the count from filterHelper,
     * which is read once. Nothing happens before the header exists or when the type is null.
     */
    public void updateTabCount(FilterType filterType) {
        HeaderViewHolder header = this.headerHolder;
        if (header != null && header.filterButtons != null) {
            int selectedNumberOfItems = filterHelper.getSelectedNumberOfItems(filterType);
            for (int index = 0; index < this.headerHolder.filterButtons.getTabCount(); index++) {
                TabLayout.Tab tab = this.headerHolder.filterButtons.getTabAt(index);
                FilterType tabType = (FilterType) tab.getTag();
                if (filterType != null && filterType.equals(tabType)) {
                    updateTabBadge(selectedNumberOfItems, tab);
                }
            }
        }
    }

    /**
     * Makes the price view visible and sets the amount and currency.
     */
    public final void showPrice(FancyPriceView view, float price, Currency currency) {
        view.setVisibility(View.VISIBLE);
        view.setPrice(price, currency);
    }

    /**
     * Deal note for a card. The price comes from the shared checkoutPrice when showMarketPrice is
     * on, else from checkoutPrices by vintage id, and else from VintageListAdapter.dealCache under
     * the fetched price's id.
     */
    public final void bindDeal(VintageViewHolder holder, Vintage vintage) {
        CheckoutPrice price;
        if (showMarketPrice) {
            price = checkoutPrice;
        } else if (checkoutPrices.containsKey(vintage.getId())) {
            price = checkoutPrices.get(vintage.getId());
        } else {
            price = null;
        }
        if (price == null) {
            LongSparseArray<PriceAvailabilityResponse.Price> prices = this.prices;
            if (prices != null && !prices.isEmpty()) {
                PriceAvailabilityResponse.Price availablePrice = this.prices.get(vintage.getId());
                if (availablePrice != null) {
                    // The cache is a static map on VintageListAdapter, looked up by price id.
                    DealResponse response = VintageListAdapter.dealCache.get(availablePrice.id);
                    if (response != null) {
                        price = response.price;
                    }
                }
            }
        }
        Deal deal;
        PromoPageInformation promoPageInformation;
        // A deal with promo page information and a non-empty offer title shows that title as the
        // note, starts DealTextRunnable with the adapter and holder on a new thread, and hides the
        // rate prompt.
        if (price != null && (deal = price.deal) != null
                && (promoPageInformation = deal.promo_page_information) != null) {
            if (!android.text.TextUtils.isEmpty(promoPageInformation.offer_title)) {
                holder.note.setVisibility(View.VISIBLE);
                holder.note.setText(price.deal.promo_page_information.offer_title);
                new Thread(new DealTextRunnable(this, holder)).start();
                holder.ratePrompt.setVisibility(View.GONE);
            }
        } else if (!badges.containsKey(vintage.getId()) && !showMarketPrice) {
            // Without a deal, the rate prompt shows unless the vintage has a badge,
            // showMarketPrice is on, or its id is in dealDismissedIds.
            long vintageId = vintage.getId();
            if (!dealDismissedIds.contains(vintageId)) {
                holder.ratePrompt.setVisibility(View.VISIBLE);
            }
        }
        // The note divider copies the note's visibility, whichever branch set it.
        holder.noteDivider.setVisibility(holder.note.getVisibility());
    }

    /**
     * Shows an average price. online selects the online_price label, used for ppc prices;
     * otherwise avg_price is used, for the median.
     */
    public final void showAveragePrice(VintageViewHolder holder, float price, boolean online, Currency currency) {
        holder.averagePrice.setPrice(price, currency);
        holder.averagePrice.setVisibility(View.VISIBLE);
        holder.averagePriceLabel.setText(online ? R.string.online_price : R.string.avg_price);
        holder.averagePriceContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Main constructor; it only stores its arguments and loads nothing.
     */
    public ExploreResultsAdapter(FragmentActivity activity, FragmentManager fragmentManager, boolean showBackgroundImages,
            ExploreHost host, FilterTabLayout.IHelper filterHelper, Float priceMin, Float priceMax, Bundle extras,
            ActivitySource callback) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.showBackgroundImages = showBackgroundImages;
        this.host = host;
        this.filterHelper = filterHelper;
        this.priceMin = priceMin;
        this.priceMax = priceMax;
        this.extras = extras;
        this.callback = callback;
        // One subscribe helper per adapter, labelled with the storefront source and shared by
        // every band row.
        offersSubscribeHelper = new OffersSubscribeHelper("Offer-subscribe-storefront");
        // Stable ids come from getItemId, with fixed ids for non-card rows and vintage ids for
        // cards.
        setHasStableIds(true);
    }

    /**
     * A non-empty payload list refreshes only the deal part of a card through bindDeal, and
     * payload contents are not read. An empty list does a full bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Vintage vintage = getVintageAt(position);
            if (vintage != null && holder instanceof VintageViewHolder) {
                bindDeal((VintageViewHolder) holder, vintage);
            }
        }
    }

    /**
     * Row for an empty list while offline; it has no views to bind.
     */
    public static class OfflineViewHolder extends RecyclerView.ViewHolder {
        public OfflineViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Row for an empty list with no results. Its clear-all-filters button gets a ClickRouter on
     * each bind.
     */
    public static class NoResultsViewHolder extends RecyclerView.ViewHolder {
        public final View clearAllFilters;

        public NoResultsViewHolder(View view) {
            super(view);
            clearAllFilters = view.findViewById(R.id.clear_all_filters);
        }
    }

    /**
     * Header views looked up once by id: the merchant logo, search box and clear button, filter
     * tabs, chip list, and sort control.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final ImageView merchantLogo;
        public final View searchContainer;
        public final View clear;
        public final EditText searchEditText;
        public final TabLayout filterButtons;
        public final RecyclerView filterPicker;
        public final View sortContainer;
        public final TextView sort;

        public HeaderViewHolder(View view) {
            super(view);
            merchantLogo = (ImageView) view.findViewById(R.id.merchant_logo);
            searchContainer = view.findViewById(R.id.search_container);
            clear = view.findViewById(R.id.clear);
            searchEditText = (EditText) view.findViewById(R.id.edit_text_search);
            filterButtons = (TabLayout) view.findViewById(R.id.filter_buttons);
            filterPicker = (RecyclerView) view.findViewById(R.id.recycler_view_filter_picker);
            sortContainer = view.findViewById(R.id.sort_container);
            sort = (TextView) view.findViewById(R.id.sort);
        }
    }
}
