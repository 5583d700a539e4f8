/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. Each constructor
 * records a fixed action code in actionType together with three argument objects, and onClick
 * switches on that code, casts the objects back to the types that constructor took, and runs the
 * matching action. The actions open detail, checkout, club, region and web screens through Intents
 * or builders, toggle selections and wishlist state, change adapter state and redraw views, and
 * queue taste-structure uploads as unique background work. Because all four fields are final and
 * each constructor sets them together, the casts in onClick always match the constructor that
 * built the listener.
 */
package app.listeners;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.MyCellarActivity;
import com.soltator.activities.ReviewBandAdapter;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.checkout.activities.FieldTypeListActivity;
import com.soltator.checkout.activities.FieldTypeListActivityWithBottomSheetBehaviour;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.CensusDialogFragment;
import com.soltator.fragments.ProfileIxdaTixBand;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.jsonModels.TopStory;
import com.soltator.jsonModels.WebContent;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.jsonModels.address.Field;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.elbevik.activities.RegionDetailActivity;
import com.soltator.elbevik.activities.TasteCharacteristicsStructureFeedbackFragment;
import com.soltator.elbevik.activities.IxdaTixPresentationActivity;
import com.soltator.elbevik.activities.IxdaTixSubscriptionManagementActivity;
import com.soltator.models.CensusSegmentConfig;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.search.SearchFilter;
import com.soltator.views.FilterTabLayout;
import com.soltator.wine_adventure.activities.FlurpActivity;
import com.soltator.wine_adventure.fragments.FlurpFragment;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.SubmitTasteCharacteristicsWorker;

import adventure.AdventureManager;
import app.adventure.ui.PaddingAnimatorListener;
import app.adventure.ui.StartActivityAfterAnimationListener;
import callbacks.LoaderHost;
import checkout3.AddressFormHelper;
import checkout3.CartResponseCallback;
import checkout3.LegalTermsHelper;
import checkout3.OrderSummaryController;
import adapters.WineClubFaqAdapter;
import app.database.DaoOpenHelper;
import app.explore.ExploreResultsAdapter;
import app.explore.RegionAdapter;
import faq.WineClubFaq;
import app.feed.ReviewExtrasAdapter;
import app.feed.SearchFilterAdapter;
import feed.TopListFragment;
import app.feed.TopStoriesSection;
import com.soltator.database.FilterType;
import io.AnalyticsTracker;
import io.AnalyticsTracker.AnalyticsEvent;
import labels.LabelHelper;
import search.SearchResult;
import search.SearchFragment;
import app.navigation.ActivityNavigator;
import feed.FeedActionCallback;
import feed.UserRatedFeedAdapter;
import feed.WebContentAdapter;
import regions.RegionDetailsAdapter;
import regions.SubRegionAdapter;
import app.alrovia.AddReviewViewHolder;
import app.support2.ActivitySource;
import app.support2.CartOps;
import utils.Debouncer;
import app.support2.LoginGate;
import app.support2.ResultState;
import app.support2.VintageDetailsIntentBuilder;
import app.support2.WishlistToggle;
import app.tasks.DispatchTask;
import network.NetworkStatus;
import app.click.LogAdapter;
import app.click.TasteCharacteristicsAdapter;
import searchitems.SearchItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import soltator.web.app.R;

/**
 * Click listener shared by many screens; {@link #actionType} selects which action runs,
 * and owner, item and payload carry that action's arguments.
 */
public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Action code chosen by the constructor, from 0 to 29, one value per constructor. onClick
     * switches on it; code 29 has no case label of its own and is handled by the default branch.
     */
    public final int actionType;
    /**
     * First argument, usually the adapter, fragment or controller whose fields the action reads or
     * changes. It is stored as Object, so onClick casts it back to the type its constructor took
     * for this action code.
     */
    public final Object owner;
    /**
     * Second argument, often the bound item or view holder. Its meaning differs per action code,
     * and onClick casts it to the type its constructor declared.
     */
    public final Object item;
    /**
     * Third argument, often a view holder, a child adapter, a string key or a model object.
     * onClick casts it according to actionType. Some actions, such as 8 and 29, allow it to be
     * null.
     */
    public final Object payload;

    /**
     * Action 0: toggles a flavor keyword in the adapter's selection while online and reloads the
     * activity's reviews for the chosen flavors.
     */
    public DispatchingClickListener(ReviewsByTasteActivity.FlavorAdapter owner, FlavorKeyword item, ReviewsByTasteActivity.FlavorAdapter.FlavorViewHolder payload) {
        this.actionType = 0;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 1: marks the review as selected on the activity and opens its comment feed, passing
     * the color map and expecting a result.
     */
    public DispatchingClickListener(ReviewsByTasteActivity.ReviewAdapter owner, ReviewBackend item, ArrayList payload) {
        this.actionType = 1;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 2: runs a DispatchTask built from the holder, the clicked view and the review, but
     * only after the login gate lets it through.
     */
    public DispatchingClickListener(ReviewsByTasteActivity.ReviewAdapter owner, ReviewsByTasteActivity.ReviewAdapter.ReviewViewHolder item, ReviewBackend payload) {
        this.actionType = 2;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 3: logs a band tap and opens the comment feed for the review's activity id.
     */
    public DispatchingClickListener(ReviewBandAdapter owner, BandReviewViewHolder item, ReviewBackend payload) {
        this.actionType = 3;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 4: dismisses top stories through the section's listener and opens vintage details for
     * the story's user vintage.
     */
    public DispatchingClickListener(TopStoriesSection owner, TopStory item, UserVintage payload) {
        this.actionType = 4;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 5: asks for confirmation, then clears the place or the price shown by the holder's
     * row.
     */
    public DispatchingClickListener(ReviewExtrasAdapter owner, ViewGroup item, ReviewExtrasAdapter.PlaceViewHolder payload) {
        this.actionType = 5;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 6: flips a search filter's selected flag, restyles its row and reports it to the
     * adapter's listener.
     */
    public DispatchingClickListener(SearchFilterAdapter owner, SearchFilter item, SearchFilterAdapter.FilterViewHolder payload) {
        this.actionType = 6;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 7: toggles the wishlist button for a top-list item and records the new checked state
     * by vintage id.
     */
    public DispatchingClickListener(TopListFragment owner, TopListFragment.ItemViewHolder item, TopListItem payload) {
        this.actionType = 7;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 8: opens the cellar screen, keyed by the local user vintage id when present,
     * otherwise by the vintage id.
     */
    public DispatchingClickListener(LogAdapter owner, UserVintage item, Vintage payload) {
        this.actionType = 8;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 9: expands the taste summary to show every flavor and redraws the flavor adapter
     * given as payload.
     */
    public DispatchingClickListener(TasteCharacteristicsAdapter owner, TasteCharacteristicsAdapter.TasteSummaryViewHolder item, TasteCharacteristicsAdapter.FlavorAdapter payload) {
        this.actionType = 9;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 10: logs the question and opens the club FAQ screen with every FAQ and the tapped one
     * selected.
     */
    public DispatchingClickListener(WineClubFaqAdapter owner, WineClubFaq item, WineClubFaqAdapter.FaqViewHolder payload) {
        this.actionType = 10;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 11: opens a picker for an address field. The payload is the field key; the key
     * "state" has special handling.
     */
    public DispatchingClickListener(AddressFormHelper owner, Field item, String payload) {
        this.actionType = 11;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 12: opens the terms-of-sale page for the cart's shipping country, or for the given
     * country when the cart is null.
     */
    public DispatchingClickListener(LoaderHost owner, CartBackend item, String payload) {
        this.actionType = 12;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 13: scrolls to the coupon section, shows the promo entry row and brings up the
     * keyboard on the promo input.
     */
    public DispatchingClickListener(OrderSummaryController owner, NestedScrollView item, Context payload) {
        this.actionType = 13;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 14: shows loading and sends the cart's shipping details to the cart update service.
     */
    public DispatchingClickListener(OrderSummaryController owner, CartOps.CartViewListener item, CartBackend payload) {
        this.actionType = 14;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 15: postpones the survey, opens its web page when the activity can host one, and
     * closes the dialog.
     */
    public DispatchingClickListener(CensusDialogFragment owner, FragmentActivity item, CensusSegmentConfig payload) {
        this.actionType = 15;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 16: logs the club band tap with its subscription and box statuses, then opens
     * subscription management for the club.
     */
    public DispatchingClickListener(ProfileIxdaTixBand owner, IxdaTix item, IxdaTixSubscriptionInfo payload) {
        this.actionType = 16;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 17: opens the payload link in an external viewer. The owner adapter is stored but
     * never read by this action.
     */
    public DispatchingClickListener(ProfileIxdaTixBand.LinkAdapter owner, RecyclerView.ViewHolder item, String payload) {
        this.actionType = 17;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 18: opens vintage details for a rated user vintage, using a source that depends on
     * where the feed is shown.
     */
    public DispatchingClickListener(UserRatedFeedAdapter owner, UserVintage item, UserRatedFeedAdapter.RatedViewHolder payload) {
        this.actionType = 18;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 19: logs the web content tap with activity details and opens the URL in the host's
     * loader.
     */
    public DispatchingClickListener(WebContentAdapter owner, WebContent item, ActivityItem payload) {
        this.actionType = 19;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 20: builds a taste structure from the fragment's values, ensures a local user vintage
     * row exists, queues the upload, refreshes the details screen and closes the fragment.
     */
    public DispatchingClickListener(TasteCharacteristicsStructureFeedbackFragment owner, List item, Vintage payload) {
        this.actionType = 20;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 21: smooth-scrolls the presentation pager to the next page, skipping one page when
     * the activity says so.
     */
    public DispatchingClickListener(IxdaTixPresentationActivity owner, LinearLayoutManager item, LinearSmoothScroller payload) {
        this.actionType = 21;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 22: clears the explore search text and past queries, then submits an empty query
     * through the debouncer.
     */
    public DispatchingClickListener(ExploreResultsAdapter owner, ExploreResultsAdapter.HeaderViewHolder item, Debouncer payload) {
        this.actionType = 22;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 23: opens the region detail screen for the tapped row.
     */
    public DispatchingClickListener(RegionAdapter owner, RegionAdapter.RegionViewHolder item, ViewGroup payload) {
        this.actionType = 23;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 24: hides the show-all button and appends the region's sub-regions to the sub-region
     * adapter.
     */
    public DispatchingClickListener(RegionDetailsAdapter owner, RegionDetailsAdapter.HeaderViewHolder item, SubRegionAdapter payload) {
        this.actionType = 24;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 25: the owner is a plain source label string used both for analytics and as an Intent
     * extra when the mixed case screen opens.
     */
    public DispatchingClickListener(String owner, Context item, MixedCase payload) {
        this.actionType = 25;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 26: opens a search hit, either straight to vintage details in merchant mode or by
     * loading the wine first.
     */
    public DispatchingClickListener(SearchFragment owner, SearchItem item, SearchResult payload) {
        this.actionType = 26;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 27: passes the tab layout and filter type to the helper's own onClick and does
     * nothing else.
     */
    public DispatchingClickListener(FilterTabLayout owner, FilterType item, FilterTabLayout.IHelper payload) {
        this.actionType = 27;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 28: starts the adventure if needed, animates the hosting screen away before launching
     * the given Intent, and logs the action.
     */
    public DispatchingClickListener(FlurpFragment owner, View item, Intent payload) {
        this.actionType = 28;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * Action 29: opens the review screen for a bottle or vintage, prefilled with the user's stored
     * rating when one exists.
     */
    public DispatchingClickListener(AddReviewViewHolder owner, UserVintage item, Vintage payload) {
        this.actionType = 29;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    /**
     * The argument is the clicked view, but only action 2 reads it. Every other branch works only
     * from the stored fields and static helpers.
     */
    @Override
    public final void onClick(View view) {
        switch (actionType) {
            // The case labels run in descending order, with 28 placed after 0; order has no effect
            // because every branch ends in break or return.
            case 27:
                ((FilterTabLayout.IHelper) payload).onClick((FilterTabLayout) owner, (FilterType) item);
                break;
            case 26:
                SearchFragment adapter26 = (SearchFragment) owner;
                SearchItem wine = (SearchItem) item;
                SearchResult itemHolder = (SearchResult) payload;

                // merchantMode decides between two flows. Merchant results open details directly,
                // with the label image as the shared transition view and the search index
                // forwarded. Other results load the wine first through DispatchTask.
                if (adapter26.merchantMode) {
                    AnalyticsTracker.getInstance().track(AnalyticsEvent.WINE_SCREEN_SHOW, "Source", "Search-Merchants");

                    VintageDetailsIntentBuilder builder26 = new VintageDetailsIntentBuilder(adapter26.activity);
                    builder26.withVintageId(wine.getId());
                    builder26.sharedView = itemHolder.labelImage;
                    builder26.searchResultIndex = adapter26.searchResultIndex;
                    builder26.source = ActivitySource.SEARCH_MERCHANTS;
                    builder26.launch();
                } else {
                    // The analytics event differs per branch, so the two flows can be told apart
                    // in tracking.
                    AnalyticsTracker.getInstance().track(AnalyticsEvent.SEARCH_WINE_OPEN, "From", "All Wines");
                    wine.load(new DispatchTask(adapter26, wine, itemHolder));
                }
                break;
            case 25:
                String mixedCaseSource = (String) owner;
                Context context = (Context) item;
                MixedCase mixedCase = (MixedCase) payload;

                // The same source string is sent as the banner label here and forwarded below as
                // the mixed_case_source extra, so both carry one value.
                AnalyticsTracker.getInstance().track(AnalyticsEvent.App_Banner_Action, "Banner", mixedCaseSource);

                Intent intent25 = new Intent(context, MixedCaseActivity.class);
                intent25.putExtra("mixed_case", mixedCase);
                intent25.putExtra("mixed_case_source", mixedCaseSource);
                context.startActivity(intent25);
                break;
            case 24:
                RegionDetailsAdapter adapter24 = (RegionDetailsAdapter) owner;
                RegionDetailsAdapter.HeaderViewHolder holder24 = (RegionDetailsAdapter.HeaderViewHolder) item;
                SubRegionAdapter region24 = (SubRegionAdapter) payload;

                // The show-all button is hidden first, and then the full sub-region list is
                // appended to the child adapter.
                holder24.showAllButton.setVisibility(View.GONE);
                List<RegionBackend> result = adapter24.region.subRegions;
                // The child adapter's list is created on first use. A null subRegions list on the
                // region adds nothing but still triggers a redraw.
                if (region24.regions == null) {
                    region24.regions = new ArrayList<>();
                }
                if (result != null) {
                    region24.regions.addAll(result);
                }
                region24.notifyDataSetChanged();
                break;
            case 23:
                RegionAdapter adapter23 = (RegionAdapter) owner;
                RecyclerView.ViewHolder viewHolder = (RegionAdapter.RegionViewHolder) item;
                ViewGroup parent = (ViewGroup) payload;

                // The position is read when the click happens, not when the row was bound, so it
                // follows any inserts or moves made since binding.
                RegionAdapter.RegionRow itemRow23 = adapter23.getItem(viewHolder.getAdapterPosition());
                Intent intent23 = new Intent(parent.getContext(), RegionDetailActivity.class);
                // The region's wineId field is what the detail screen receives as object_id.
                intent23.putExtra("object_id", itemRow23.region.wineId);
                parent.getContext().startActivity(intent23);
                break;
            case 22:
                ExploreResultsAdapter adapter22 = (ExploreResultsAdapter) owner;
                ExploreResultsAdapter.HeaderViewHolder itemHolder22 = (ExploreResultsAdapter.HeaderViewHolder) item;
                Debouncer debouncer22 = (Debouncer) payload;

                // Order matters: the visible text is cleared and the query history emptied before
                // the empty query is submitted with the flag set to true.
                itemHolder22.searchEditText.setText("");
                adapter22.searchedQueries.clear();
                debouncer22.submit("", true);
                break;
            case 21:
                IxdaTixPresentationActivity activity21 = (IxdaTixPresentationActivity) owner;
                LinearLayoutManager layoutManager21 = (LinearLayoutManager) item;
                LinearSmoothScroller smoothScroller21 = (LinearSmoothScroller) payload;

                // Target page derivation: if the first visible page is 3, next21 is 4. If
                // shouldSkip(4) is true the scroller targets 5, otherwise 4.
                int currentPos21 = layoutManager21.findFirstVisibleItemPosition();
                int next21 = currentPos21 + 1;
                smoothScroller21.setTargetPosition(activity21.shouldSkip(next21) ? next21 + 1 : next21);
                layoutManager21.startSmoothScroll(smoothScroller21);
                // The page name comes from currentPos21, so the event names the page being left,
                // not the one scrolled to.
                AnalyticsTracker.getInstance().track(AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", activity21.clubId, "Type", "Signup", "Page", activity21.uspAdapter.getPageName(currentPos21), "Action", "Next USP");
                break;
            case 20:
                TasteCharacteristicsStructureFeedbackFragment fragment20 = (TasteCharacteristicsStructureFeedbackFragment) owner;
                List<TasteCharacteristicsStructureFeedbackFragment.StructureValue> items20 = (List<TasteCharacteristicsStructureFeedbackFragment.StructureValue>) item;
                Vintage vintage20 = (Vintage) payload;

                // The structure starts with default field values. Each listed value sets one field
                // by type, so a type absent from the list keeps its default and a repeated type
                // keeps the last value.
                TasteCharacteristics.Structure structure20 = new TasteCharacteristics.Structure();

                for (TasteCharacteristicsStructureFeedbackFragment.StructureValue value20 : items20) {
                    switch (value20.type) {
                        case INTENSITY:
                            structure20.intensity = value20.value;
                            break;
                        case TANNIN:
                            structure20.tannin = value20.value;
                            break;
                        case SWEETNESS:
                            structure20.sweetness = value20.value;
                            break;
                        case ACIDITY:
                            structure20.acidity = value20.value;
                            break;
                        case FIZZINESS:
                            structure20.fizziness = value20.value;
                            break;
                    }
                }

                // Create user vintage if doesn't exist
                if (fragment20.localUserVintageId == null) {
                    // A new local row is built for the current user and this vintage, stamped with
                    // the current time and linked to the label found or created for the vintage.
                    UserVintage userVintage = new UserVintage();
                    userVintage.setUser_id(CoreApplication.getUserId());
                    userVintage.setVintage_id(fragment20.vintageId);
                    userVintage.setCreated_at(new Date());
                    userVintage.setLocal_label_id(LabelHelper.getOrCreateLabel(vintage20).getLocal_id());

                    // The id returned by the insert is stored on the fragment, so a later submit
                    // from the same fragment skips this block and reuses the row instead of
                    // creating another.
                    fragment20.localUserVintageId = DaoOpenHelper.getUserVintageDao().insert(userVintage);

                    // The callback must be a VintageDetailsActivity.StructureFeedbackCallback; any
                    // other callback type would fail this cast.
                    if (fragment20.callback != null) {
                        VintageDetailsActivity.StructureFeedbackCallback f20 = (VintageDetailsActivity.StructureFeedbackCallback) fragment20.callback;

                        // The details activity only adopts the new row when it has no user vintage
                        // yet. Its local id is copied to the taste adapter, and the details list
                        // is redrawn.
                        if (f20.activity.userVintage == null) {
                            f20.activity.userVintage = userVintage;
                            f20.activity.localUserVintageId = f20.activity.userVintage.getLocal_id();
                            f20.activity.tasteAdapter.localUserVintageId = f20.activity.localUserVintageId;
                            f20.activity.detailsAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // The submit event depends on whether the fragment was opened as structure
                // feedback or as a taste edit.
                if (fragment20.isStructureFeedback) {
                    AnalyticsTracker.getInstance().track(AnalyticsEvent.TASTE_SUMMARY_STRUCTURE_FEEDBACK_SUBMIT);
                } else {
                    AnalyticsTracker.getInstance().track(AnalyticsEvent.TASTE_SUMMARY_EDIT_SUBMIT);
                }

                final long vintageId = fragment20.vintageId;
                // localUserVintageId is a wrapper compared with null above. The block above
                // guarantees it is non-null here, so this unboxing is safe from a null value.
                final long userVintageId = fragment20.localUserVintageId;

                HashMap<String, Object> map20 = new HashMap<>();
                map20.put("vintage id", vintageId);
                map20.put("local user vintage id", userVintageId);
                // The payload holds the vintage id, the local user vintage id and the serialized
                // structure as a byte array, so the worker gets everything it needs from its input
                // data.
                map20.put("body", Data.convertPrimitiveByteArray(ConnectedWorker.serialize(structure20)));

                Data data20 = new Data(map20);
                Data.toByteArrayInternal(data20);

                // The work name is keyed on the local user vintage id: for id 42 it is
                // SubmitTasteCharacteristicsWorker42. REPLACE means a newer submit for the same
                // row supersedes pending work of that name, while other rows queue separately.
                String uniqueName20 = "SubmitTasteCharacteristicsWorker" + userVintageId;

                ConnectedWorker.enqueueUniqueWork(uniqueName20, data20, SubmitTasteCharacteristicsWorker.class, ExistingWorkPolicy.REPLACE);

                if (fragment20.callback != null) {
                    VintageDetailsActivity.StructureFeedbackCallback f20 = (VintageDetailsActivity.StructureFeedbackCallback) fragment20.callback;

                    // The taste adapter state is reset to show the new structure. It is marked
                    // edited, selected keywords are cleared, and the visible count returns to its
                    // default before the structure is attached and the section redrawn.
                    TasteCharacteristicsAdapter.TasteState state20 = f20.activity.tasteAdapter.state;
                    state20.edited = true;
                    state20.selectedKeywords.clear();
                    state20.visibleCount = state20.defaultCount;

                    state20 = f20.activity.tasteAdapter.state;
                    state20.hasStructure = true;
                    state20.structure = structure20;
                    f20.activity.updateTasteSection(f20.activity.currentVintage);
                }

                // The fragment is dismissed whether or not a callback was set.
                fragment20.dismiss();
                break;
            case 19:
                WebContentAdapter adapter19 = (WebContentAdapter) owner;
                WebContent web19 = (WebContent) item;
                ActivityItem activityItem19 = (ActivityItem) payload;

                // TextUtils.isEmpty covers both null and empty URLs, and in either case the click
                // does nothing.
                if (!TextUtils.isEmpty(web19.getUrl())) {
                    // The analytics call is wrapped so that any exception while building its
                    // fields, such as a null verb or statistics object, is only logged and the
                    // article still opens.
                    try {
                        // Activity age is whole days, truncated: an activity from 36 hours ago
                        // gives 129,600,000 ms divided by 86,400,000, which is 1. A null
                        // occurred_at reports 0.
                        AnalyticsTracker.getInstance().track(AnalyticsEvent.HOME_BUTTON_WEB_CONTENT,
                                "Activity id", activityItem19.id,
                                "Activity verb", activityItem19.verb.toString(),
                                "Activity like count", activityItem19.statistics.getLikes_count(),
                                "Activity comment count", activityItem19.statistics.getComments_count(),
                                "Activity age", activityItem19.occurred_at != null ? (int) ((new Date().getTime() - activityItem19.occurred_at.getTime()) / (1000 * 60 * 60 * 24)) : 0,
                                "Web content headline", web19.getHeadline(),
                                "Web content title", web19.getTitle());
                    } catch (Exception e) {
                        Log.e("v", "Exception : ", e);
                    }
                    String webContentUrl19 = web19.getUrl();

                    // The adapter's activity must implement LoaderHost. Its loader is given the
                    // URL, the title and the type Article before it is opened.
                    ResultState resultState19 = ((LoaderHost) adapter19.activity).getLoader();
                    resultState19.setContent(webContentUrl19, web19.getTitle(), "Article", null, null, "v");
                    resultState19.open();
                }
                break;
            case 18:
                UserRatedFeedAdapter adapter18 = (UserRatedFeedAdapter) owner;
                UserVintage item18 = (UserVintage) item;
                UserRatedFeedAdapter.RatedViewHolder holder18 = (UserRatedFeedAdapter.RatedViewHolder) payload;

                VintageDetailsIntentBuilder builder18 = new VintageDetailsIntentBuilder(adapter18.activity);
                builder18.withVintageId(item18.getVintage_id());
                builder18.withLabelScan(item18.getLabelScan());
                builder18.sharedView = holder18.imageView;
                // The source reflects where the feed is shown: the notification center when
                // showNotificationCenter is set, otherwise the news feed.
                builder18.source = adapter18.showNotificationCenter ? ActivitySource.NOTIFICATION_CENTER : ActivitySource.NEWSFEED;
                builder18.launch();
                break;
            case 17:
                RecyclerView.ViewHolder holder17 = (RecyclerView.ViewHolder) item;
                String url17 = (String) payload;

                Context context17 = holder17.itemView.getContext();

                try {
                    String webUrl17 = url17;

                    if (!webUrl17.startsWith("http://") && !webUrl17.startsWith("https://")) {
                        webUrl17 = "http://" + webUrl17;
                    }

                    Intent i17 = new Intent(Intent.ACTION_VIEW);
                    i17.setData(Uri.parse(webUrl17));

                    // Any exception here, including a null URL or no app able to view the link, is
                    // caught and the click has no effect.
                    context17.startActivity(i17);
                } catch (Exception ignored) {
                }
                break;
            case 16:
                ProfileIxdaTixBand adapter16 = (ProfileIxdaTixBand) owner;
                IxdaTix club16 = (IxdaTix) item;
                IxdaTixSubscriptionInfo sub16 = (IxdaTixSubscriptionInfo) payload;

                // Each status is passed to analytics only when it and its parent are non-null;
                // otherwise null is sent, so missing box data does not stop the screen from
                // opening.
                AnalyticsTracker.getInstance().track(AnalyticsEvent.PROFILE_BAND_ACTION,
                        "Band type", "Wine Club",
                        "Club ID", club16.id,
                        "Subscription status", (sub16.status != null) ? sub16.status.getTrackingName() : null,
                        "Previous box status", (sub16.boxPrevious != null && sub16.boxPrevious.status != null) ? sub16.boxPrevious.status.getTrackingName() : null,
                        "Next box status", (sub16.boxNext != null && sub16.boxNext.status != null) ? sub16.boxNext.status.getTrackingName() : null,
                        "Action", "Open");

                // The Intent is built with the fragment's context but started from the fragment's
                // activity.
                Intent intent16 = new Intent(adapter16.fragment.getContext(), IxdaTixSubscriptionManagementActivity.class);
                intent16.putExtra("wine_club_id", club16.id);
                adapter16.fragment.getActivity().startActivity(intent16);
                break;
            case 15:
                CensusDialogFragment dialog15 = (CensusDialogFragment) owner;
                FragmentActivity activity15 = (FragmentActivity) item;
                CensusSegmentConfig confSegment15 = (CensusSegmentConfig) payload;

                // Postpone the survey
                dialog15.postponeSurvey(180);
                // The survey is postponed and the open is tracked before the page opens, so both
                // happen even when no page can be shown.
                dialog15.trackSurveyAction("open");

                // The survey page only opens when the activity is a LoaderHost. The dialog is
                // dismissed either way.
                if (activity15 instanceof LoaderHost) {
                    ResultState resultState15 = ((LoaderHost) activity15).getLoader();
                    resultState15.setContent(confSegment15.url, null, null, null, null, null);

                    // Country, group and client parameters are added to the loader's content after
                    // setContent and before open.
                    resultState15.addQueryParameter("user_country", SoltatorSession.getCountryCode());
                    resultState15.addQueryParameter("user_group", dialog15.groupName);
                    resultState15.addQueryParameter("client", "Android");

                    resultState15.open();
                }
                dialog15.dismiss();
                break;
            case 14:
                OrderSummaryController adapter14 = (OrderSummaryController) owner;
                CartOps.CartViewListener cartViewListener14 = (CartOps.CartViewListener) item;
                CartBackend cart14 = (CartBackend) payload;

                // Loading is shown before the request is sent. The result goes to
                // CartResponseCallback, which receives both the controller and the cart view
                // listener.
                cartViewListener14.showLoading();
                // The body takes its shipping fields straight from the current cart, with null as
                // its first argument.
                PutCartBody paymentSuccessBody14 = new PutCartBody(
                        null,
                        cart14.shipping_country,
                        cart14.shipping_state,
                        cart14.ice_pack,
                        cart14.shipping_zip,
                        cart14.carrier_service_system_id,
                        cart14.pickup_location_id);

                SoltatorSession.getInstance().getService().updateCart(cart14.id, paymentSuccessBody14).enqueue(new CartResponseCallback(adapter14, cartViewListener14));
                break;
            case 13:
                OrderSummaryController adapter13 = (OrderSummaryController) owner;
                NestedScrollView scrollView13 = (NestedScrollView) item;
                Context context13 = (Context) payload;

                AnalyticsTracker.getInstance().track(AnalyticsEvent.CHECKOUT_FLOW_BUTTON_ADD_COUPON);

                // Scroll derivation: if the promo frame's top is at screen y 1400, the scroll
                // view's top at 200 and scrollY is 300, the scroll view moves to 300 + 1400 - 200
                // = 1500.
                int[] location13 = new int[2];
                adapter13.promoFrame.getLocationOnScreen(location13);
                int[] scrollLocation13 = new int[2];
                scrollView13.getLocationOnScreen(scrollLocation13);
                // The scroll offset is the coupon section's y position within the scrolled content.
                scrollView13.scrollTo(0, scrollView13.getScrollY() + location13[1] - scrollLocation13[1]);

                // The add-coupon button is swapped for the entry row before the keyboard is forced
                // open and the promo input takes focus.
                adapter13.addPromoButton.setVisibility(View.GONE);
                adapter13.enterPromoFrame.setVisibility(View.VISIBLE);

                InputMethodManager inputMgr13 = (InputMethodManager) context13.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr13.toggleSoftInputFromWindow(adapter13.promoInput.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                adapter13.promoInput.requestFocus();
                break;
            case 12:
                LoaderHost loader12 = (LoaderHost) owner;
                CartBackend cartBackend12 = (CartBackend) item;
                String currentCountry12 = (String) payload;

                // A null cart falls back to the country passed in. Either value is appended
                // unencoded to the terms page address.
                String country12 = cartBackend12 != null ? cartBackend12.shipping_country : currentCountry12;

                LegalTermsHelper.openTermsPage(loader12, "https://www.wineshop.example/terms-of-sale?country=" + country12);
                break;
            case 11:
                AddressFormHelper adapter11 = (AddressFormHelper) owner;
                Field field11 = (Field) item;
                String key11 = (String) payload;

                // Entries default to the field's own list. For the key state, a non-empty
                // available-locations list takes over, and showFlag forces the picker even for a
                // single entry.
                ArrayList<HashMap<String, String>> entries = field11.list.entries;
                boolean showFlag = false;
                if ("state".equals(key11)) {
                    if (field11.availableLocationsList != null && field11.availableLocationsList.entries != null && !field11.availableLocationsList.entries.isEmpty()) {
                        //use available states list
                        entries = field11.availableLocationsList.entries;
                    }
                    showFlag = true;
                }
                String title11 = field11.title;
                // Nothing opens when entries are null, even for state, or when a non-state field
                // has zero or one entry.
                if (entries != null && (showFlag || entries.size() > 1)) {
                    Intent intent11;
                    // List size picks the screen: 9 entries open the bottom-sheet variant, while
                    // 10 or more open the full-screen list.
                    if (entries.size() < 10) {
                        intent11 = new Intent(adapter11.activity, FieldTypeListActivityWithBottomSheetBehaviour.class);
                    } else {
                        intent11 = new Intent(adapter11.activity, FieldTypeListActivity.class);
                    }
                    intent11.putExtra("ARG_FIELD_KEY", key11);
                    intent11.putExtra("ARG_FIELD_TITLE", title11);
                    // Entries go over as a Gson JSON string along with the key, title and
                    // currently selected key. The picker's answer returns to the activity's result
                    // handler under request code 1001.
                    intent11.putExtra("ARG_LIST_ENTRIES", new Gson().toJson(entries));
                    intent11.putExtra("ARG_SELECTED_KEY", adapter11.getSelectedKey(key11));

                    adapter11.activity.startActivityForResult(intent11, 1001);
                }
                break;
            case 10:
                WineClubFaqAdapter adapter10 = (WineClubFaqAdapter) owner;
                WineClubFaq faq10 = (WineClubFaq) item;
                WineClubFaqAdapter.FaqViewHolder viewHolder10 = (WineClubFaqAdapter.FaqViewHolder) payload;

                AnalyticsTracker.getInstance().track(AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", adapter10.clubId, "Type", "Signup", "Page", "Price and payment", "Action", faq10.question);

                Intent intent10 = new Intent();
                // The FAQ screen is named by a class-name string, not a class literal.
                intent10.setClassName(viewHolder10.itemView.getContext(), "com.soltator.elbevik.activities.IxdaTixFAQActivity");
                intent10.putExtra("wine_club_id", adapter10.clubId);
                // The FAQ list is cast to Serializable so the Serializable putExtra overload is
                // chosen.
                intent10.putExtra("WINE_CLUB_FAQS", (Serializable) adapter10.faqs);
                intent10.putExtra("SELECTED_WINE_CLUB_FAQ", faq10);
                viewHolder10.itemView.getContext().startActivity(intent10);
                break;
            case 9:
                TasteCharacteristicsAdapter adapter9 = (TasteCharacteristicsAdapter) owner;
                TasteCharacteristicsAdapter.TasteSummaryViewHolder holder9 = (TasteCharacteristicsAdapter.TasteSummaryViewHolder) item;
                RecyclerView.Adapter flavorAdapter9 = (TasteCharacteristicsAdapter.FlavorAdapter) payload;

                // The showAll flag lives on the outer taste adapter, but the flavor adapter passed
                // as payload is the one redrawn.
                holder9.showMoreButton.setVisibility(View.GONE);
                adapter9.showAll = true;
                flavorAdapter9.notifyDataSetChanged();
                break;
            case 8:
                LogAdapter adapter8 = (LogAdapter) owner;
                UserVintage bottle8 = (UserVintage) item;
                Vintage vintage8 = (Vintage) payload;

                Intent intent8 = new Intent(adapter8.activity, MyCellarActivity.class);
                // The local user vintage id takes priority over the vintage id. When both are null
                // the method returns without opening anything.
                if (bottle8 != null) {
                    intent8.putExtra("LOCAL_USER_VINTAGE_ID", bottle8.getLocal_id());
                } else if (vintage8 != null) {
                    intent8.putExtra("VINTAGE_ID", vintage8.getId());
                } else {
                    return;
                }
                // The cellar screen is started for a result with request code 6000.
                adapter8.activity.startActivityForResult(intent8, 6000);
                break;
            case 7:
                TopListFragment adapter7 = (TopListFragment) owner;
                TopListFragment.ItemViewHolder holder7 = (TopListFragment.ItemViewHolder) item;
                TopListItem topListItem7 = (TopListItem) payload;

                CheckedTextView view7 = holder7.wishlistButton;
                // Nothing changes when the top-list item or its vintage is null.
                if (topListItem7 != null && topListItem7.getVintage() != null) {
                    // A checked button means wishlisted. The database is asked for this user's
                    // wishlisted row for the vintage: the count runs first so unique with limit 1
                    // runs only when a row exists, otherwise the result is null.
                    if (view7.isChecked()) {
                        // Query Wishlist in database
                        UserVintage vintage7 = DaoOpenHelper.getUserVintageDao().queryBuilder().where(
                                UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()),
                                UserVintageDao.Properties.Vintage_id.eq(topListItem7.getVintage().getId()),
                                UserVintageDao.Properties.Wishlisted_at.isNotNull()).count() > 0L ? DaoOpenHelper.getUserVintageDao().queryBuilder().where(
                                UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()),
                                UserVintageDao.Properties.Vintage_id.eq(topListItem7.getVintage().getId()),
                                UserVintageDao.Properties.Wishlisted_at.isNotNull()).limit(1).unique() : null;

                        // When no wishlisted row is found, the button stays checked and nothing is
                        // removed, though the checked state is still recorded below.
                        if (vintage7 != null) {
                            view7.setChecked(false);
                            view7.setText(R.string.wish_list);
                            WishlistToggle wishlistToggle7 = new WishlistToggle(vintage7);
                            wishlistToggle7.applyWishlist();
                        }
                    } else {
                        // Adding to the wishlist updates the button first, then builds the toggle
                        // from the vintage with the now-checked state.
                        view7.setChecked(true);
                        view7.setText(R.string.wish_listed);
                        WishlistToggle wishlistToggle7 = new WishlistToggle(topListItem7.getVintage(), null, view7.isChecked());
                        wishlistToggle7.applyWishlist();
                    }

                    // The final checked state is stored by vintage id, so it can be read back when
                    // the row is bound again.
                    adapter7.wishlistStates.put(topListItem7.getVintage().getId(), view7.isChecked());
                }
                break;
            case 6:
                SearchFilterAdapter adapter6 = (SearchFilterAdapter) owner;
                SearchFilter filter6 = (SearchFilter) item;
                SearchFilterAdapter.FilterViewHolder itemHolder6 = (SearchFilterAdapter.FilterViewHolder) payload;

                // The flag is flipped before restyling and notifying, so both the style and the
                // listener see the new selection.
                boolean isSelected6 = !filter6.selected;
                filter6.selected = isSelected6;

                adapter6.updateItemStyle(itemHolder6, filter6);
                adapter6.listener.onItemSelected(filter6);
                break;
            case 5:
                ReviewExtrasAdapter adapter5 = (ReviewExtrasAdapter) owner;
                ViewGroup root5 = (ViewGroup) item;
                ReviewExtrasAdapter.PlaceViewHolder holder5 = (ReviewExtrasAdapter.PlaceViewHolder) payload;

                androidx.appcompat.app.AlertDialog.Builder becs = new androidx.appcompat.app.AlertDialog.Builder(root5.getContext());
                // Row position picks the title: position 0 is the place row, any other position
                // the price row.
                becs.setTitle((holder5.getBindingAdapterPosition() == 0) ? R.string.remove_place : R.string.remove_price);
                becs.setPositiveButton((root5.getContext()).getString(R.string.remove), (dialog5, which5) -> {
                    // Removing the place also tells the review screen; the price is only dropped.
                    if (holder5.getBindingAdapterPosition() == 0) {
                        adapter5.place = null;
                        adapter5.callbacks.onPlaceSelected(null);
                    } else {
                        adapter5.price = null;
                    }
                    adapter5.notifyItemChanged(holder5.getBindingAdapterPosition());
                });
                becs.setNegativeButton((root5.getContext()).getString(R.string.cancel), DialogButtonListener.DISMISS_OTHER);
                becs.show();
                break;
            case 4:
                TopStoriesSection section4 = (TopStoriesSection) owner;
                TopStory story4 = (TopStory) item;
                UserVintage vintage4 = (UserVintage) payload;

                ((FeedActionCallback) section4.listener).dismissTopStories();
                AnalyticsTracker.getInstance().track(AnalyticsEvent.FEED_TOP_STORIES_OPEN, "type", story4.type.getTrackingTypeName());

                VintageDetailsIntentBuilder builder4 = new VintageDetailsIntentBuilder(section4.activity);
                builder4.withVintageId(vintage4.getVintage_id());
                builder4.source = ActivitySource.NEWSFEED;
                builder4.launch();
                break;
            case 3:
                ReviewBandAdapter adapter3 = (ReviewBandAdapter) owner;
                RecyclerView.ViewHolder holder3 = (BandReviewViewHolder) item;
                ReviewBackend reviewBackend3 = (ReviewBackend) payload;

                // Position of the band is always sent as null, and the layout label depends on
                // perfectBottlesLayout.
                AnalyticsTracker.getInstance().track(AnalyticsEvent.MARKET_ACTION_BAND,
                        "Band type", adapter3.bandType,
                        "Action", "Tap on review",
                        "Position in band", holder3.getAdapterPosition(),
                        "Position of the band", null,
                        "Layout", adapter3.perfectBottlesLayout ? "Perfect Bottles" : "Labels");

                Context context3 = holder3.itemView.getContext();
                Long activityId3 = reviewBackend3.activity.id;
                Intent intent3 = new Intent();
                // The comment feed is named by a class-name string here, and the boxed activity id
                // is passed as activity_id.
                intent3.setClassName(context3, "com.soltator.activities.CommentFeedActivity");
                intent3.putExtra("activity_id", activityId3);
                context3.startActivity(intent3);
                break;
            case 2:
                ReviewsByTasteActivity.ReviewAdapter adapter2 = (ReviewsByTasteActivity.ReviewAdapter) owner;
                ReviewsByTasteActivity.ReviewAdapter.ReviewViewHolder holder2 = (ReviewsByTasteActivity.ReviewAdapter.ReviewViewHolder) item;
                ReviewBackend review2 = (ReviewBackend) payload;

                // LoginGate receives the activity and a DispatchTask holding the holder, the
                // clicked view and the review.
                LoginGate.requireLoginThen(adapter2.activity, new DispatchTask(holder2, view, review2));
                break;
            case 1:
                ReviewsByTasteActivity.ReviewAdapter adapter1 = (ReviewsByTasteActivity.ReviewAdapter) owner;
                ReviewBackend review1 = (ReviewBackend) item;
                ArrayList colorMap1 = (ArrayList) payload;

                // The review is stored on the activity before the comment feed starts for result
                // code 2004.
                adapter1.activity.selectedReview = review1;
                Intent intent1 = new Intent(adapter1.context, CommentFeedActivity.class);
                intent1.putExtra("activity_id", review1.activity.id);
                intent1.putExtra("color_map", colorMap1);
                adapter1.activity.startActivityForResult(intent1, 2004);
                break;
            case 0:
                ReviewsByTasteActivity.FlavorAdapter adapter0 = (ReviewsByTasteActivity.FlavorAdapter) owner;
                FlavorKeyword flavor0 = (FlavorKeyword) item;
                RecyclerView.ViewHolder holder0 = (ReviewsByTasteActivity.FlavorAdapter.FlavorViewHolder) payload;

                // When offline, a snackbar is shown and the flavor selection stays unchanged.
                if (NetworkStatus.isOnline()) {
                    if (adapter0.selectedFlavors.contains(flavor0)) {
                        adapter0.selectedFlavors.remove(flavor0);
                    } else {
                        adapter0.selectedFlavors.add(flavor0);
                    }

                    ReviewsByTasteActivity activity0 = adapter0.activity;
                    // An empty selection means no filter: clearing the last selected flavor
                    // reloads reviews for all flavors. Only the tapped row is redrawn.
                    List<FlavorKeyword> flavors = adapter0.selectedFlavors.isEmpty() ? adapter0.allFlavors : adapter0.selectedFlavors;
                    activity0.showReviewsFor(flavors);
                    adapter0.notifyItemChanged(holder0.getAdapterPosition());
                } else {
                    Snackbar.make(adapter0.activity.findViewById(android.R.id.content), R.string.please_make_sure_you_are_online, Snackbar.LENGTH_LONG).show();
                }
                break;
            case 28:
                FlurpFragment fragment28 = (FlurpFragment) owner;
                View view28 = (View) item;
                Intent intent28 = (Intent) payload;

                FragmentActivity activity28 = fragment28.getActivity();
                // The adventure is started the first time any of its flurps is acted on, before
                // the exit animation.
                if (!fragment28.userAdventure.adventure.started) {
                    AdventureManager.getInstance().startAdventure(fragment28.userAdventure);
                }
                // The animation and the launch of intent28 happen only when the host is a
                // FlurpActivity. Otherwise nothing is started here, but the action is still
                // logged.
                if (activity28 instanceof FlurpActivity) {
                    FlurpActivity flurpFactivity28 = (FlurpActivity) activity28;
                    // The container's top padding animates from its current value up to the
                    // container's height with an accelerating curve, while the tapped view fades
                    // to transparent. The Intent is handed to the animator's listener rather than
                    // started directly.
                    ValueAnimator valueAnimator28 = ObjectAnimator.ofInt(flurpFactivity28.container.getPaddingTop(), flurpFactivity28.container.getHeight());
                    valueAnimator28.setInterpolator(new AccelerateInterpolator());
                    valueAnimator28.addUpdateListener(new PaddingAnimatorListener(flurpFactivity28, 1));
                    valueAnimator28.start();
                    valueAnimator28.addListener(new StartActivityAfterAnimationListener(flurpFactivity28, intent28));
                    view28.animate().alpha(0).start();
                }
                AnalyticsTracker.getInstance().track(AnalyticsEvent.APP_FLURP_ACTION,
                        "action", fragment28.action,
                        "flurp_id", fragment28.flurp.getId(),
                        "adventure_id", fragment28.userAdventure.adventure.id,
                        "challenge_id", fragment28.challenge.id,
                        "total", fragment28.total,
                        "index", fragment28.index);
                break;
            default:
                // Only action code 29 reaches this branch. The holder's item view must have an
                // AppCompatActivity as its context for this cast to succeed.
                RecyclerView.ViewHolder adapter29 = (AddReviewViewHolder) owner;
                UserVintage bottle29 = (UserVintage) item;
                Vintage vintage29 = (Vintage) payload;
                AppCompatActivity activity29 = (AppCompatActivity) adapter29.itemView.getContext();

                Review review29 = null;
                // The stored review is looked up by the bottle's id and the current user. Without
                // a bottle there is no lookup.
                if (bottle29 != null) {
                    review29 = DaoOpenHelper.getReviewDao().queryBuilder().where(
                            ReviewDao.Properties.User_vintage_id.eq(bottle29.getId()),
                            ReviewDao.Properties.UserId.eq(CoreApplication.getUserId())).unique();
                }

                // The rating is passed as a Float when a stored review exists and as null
                // otherwise.
                ActivityNavigator.openReview(activity29,
                        bottle29, vintage29,
                        (review29 != null) ? Float.valueOf(review29.getRating()) : null);
                break;
        }
    }
}
