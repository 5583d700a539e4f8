/*
 * Routes clicks from many screens, adapters and market bands through one View.OnClickListener
 * whose behaviour is chosen by an action id. Each constructor fixes that id and stores an owning
 * target and a data value as plain Objects. onClick switches on the id and casts both back to the
 * types that constructor takes. The branches open activities or bottom sheets, log analytics,
 * queue background work, send a report signal, or edit an adapter's rows in place. No state is
 * shared between dispatchers: each instance holds only its own three final fields.
 */
package app.callbacks3;

import org.greenrobot.greendao.query.QueryBuilder;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import android.view.Menu;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ExistingWorkPolicy;

import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MyWinesActivity;
import com.soltator.activities.RegisterActivity;
import com.soltator.camera.CameraMode;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.DorvoTroRelated;
import com.soltator.fragments.InputZipCodeBottomSheetDialogFragment;
import com.soltator.fragments.ProfileOnboardingPagerFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.jsonModels.UGCReportType;
import com.soltator.jsonModels.IxdaTixReason;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.GrapePageDetailActivity;
import com.soltator.elbevik.activities.NegativeSignalActivity;
import com.soltator.elbevik.activities.ReasonActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.elbevik.activities.SignalPriceRangeSelectorActivity;
import com.soltator.elbevik.activities.StylePageDetailActivity;
import com.soltator.elbevik.activities.TasteProfileSearchUserWinePreferenceActivity;
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePriceRangeFragment;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.workers.DeleteWinePreferenceWorker;

import io.AnalyticsTracker;
import app.callbacks.ReportSubmitCallback;
import app.checkout.PriceItem;
import app.checkout.SelectionListener;
import app.checkout.adapters.CheckoutAdapter;
import app.checkout.adapters.PriceAdapter;
import app.click.VintageDetailsPresenter;
import app.database.DaoOpenHelper;
import app.explore.BottleCountAdapter;
import app.explore.ExploreMenuListener;
import app.explore.ExploreResultsAdapter;
import app.explore.PreferenceListAdapter;
import app.explore.PurchaseItemAdapter;
import app.explore.RegionAdapter;
import app.explore.UserVintageAdapter;
import app.explore.VintageAdapter;
import app.explorer.ExplorerItemBinder;
import app.elbevik.WineRatingInfo;
import app.nortador.OnboardingHelper;
import app.market.sections.AddMoreFromMerchantBinder;
import app.market.sections.BandBase;
import app.market.sections.LastScannedWinesBand;
import app.market.sections.RecommendedForYouBand;
import network.NetworkStatus;
import pricing.PriceRangeProvider;
import app.support2.ActivitySource;
import app.support2.DebugLog;
import app.support2.ProfileOnboarding;
import app.support2.ReviewButtonsBinder;
import app.support2.VintageListUtils;
import app.support2.VintageDetailsIntentBuilder;
import pricing.PriceSliderHelper;
import app.wine.ui.GrapeAdapter;
import app.wine.ui.RegionCarouselAdapter;
import app.wine.ui.StyleAdapter;
import app.wine.ui.TopListAdapter;
import app.ixdatix.binders.UgcReportTypeAdapter;
import app.ixdatix.binders.IxdaTixReasonAdapter;
import feed.CommentAdapter;
import feed.FeedActionCallback;
import feed.OrderHistoryFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The three fields are final and set once by a constructor, so a dispatcher attached to a view
 * always runs the same branch with the same objects; to change what a click does, attach a new
 * instance.
 */
public final class ViewClickDispatcher implements View.OnClickListener {

    /**
     * Owner of the behaviour: a fragment, activity, adapter, binder or view holder, or for action
     * 2 the ZIP code string. onClick casts it back to the exact type its constructor accepted, so
     * a mismatched id and target would throw ClassCastException.
     */
    public final Object target;
    /**
     * Payload paired with target: a model item fixed when the listener was built, a view holder
     * whose adapter position is read at click time, a Context, or an ImageView used as the shared
     * element of a transition.
     */
    public final Object data;
    /**
     * Selects the branch in onClick. The constructors assign only 0 to 29, and 29 has no case
     * label of its own, so it falls to the default branch.
     */
    public final int actionId;

    /**
     * Runs on the UI thread as a normal click callback. The clicked view is used only by action
     * 26; the other branches ignore it and work from target and data alone.
     */
    @Override
    public final void onClick(View view) {
        switch (actionId) {

            case 0: {
                // Action 0: an onboarding card's call-to-action, with the pager fragment as host
                // and the tapped step as data.
                final ProfileOnboardingPagerFragment This = (ProfileOnboardingPagerFragment) target;
                final ProfileOnboarding.OnboardingStep onboardingStep = (ProfileOnboarding.OnboardingStep) data;

                // Bails out before any navigation or tracking when the fragment is detached or its
                // activity is finishing, because every branch below needs a live Context to build
                // intents.
                if (This.getActivity() == null || This.getActivity().isFinishing() || This.getContext() == null) {
                    return;
                }

                // Steps are handled in the declaration order of OnboardingStep
                switch (onboardingStep.ordinal()) {
                    // Ordinal 0 opens registration. Ordinals above 8 start nothing but are still
                    // tracked below.
                    case 0:
                        This.startActivity(new Intent(This.getContext(), RegisterActivity.class));
                        break;
                    case 1:
                        This.launchCameraAction(CameraMode.SINGLE);
                        break;
                    case 2:
                        // Ordinal 2 returns to the main screen with tab index 2 preselected
                        // through the show_tab extra.
                        Intent intent = new Intent(This.getContext(), MainActivity.class);
                        intent.putExtra("show_tab", 2);
                        This.startActivity(intent);
                        break;
                    // Ordinals 3 and 8 both open the signed-in user's wine list, keyed by the
                    // current user id from CoreApplication.
                    case 3:
                    case 8:
                        Intent wineIntent = new Intent(This.getContext(), MyWinesActivity.class);
                        wineIntent.putExtra("arg_user_id", CoreApplication.getUserId());
                        This.startActivity(wineIntent);
                        break;
                    case 4:
                        This.startActivity(new Intent(This.getContext(), UserPreferenceActivity.class));
                        break;
                    case 5:
                        This.launchCameraAction(CameraMode.WINE_LIST);
                        break;
                    case 6:
                        This.launchCameraAction(CameraMode.QUICK_COMPARE);
                        break;
                    case 7:
                        This.startActivity(new Intent(This.getContext(), FindFriendsActivity.class));
                        break;
                    default:
                        break;
                }

                // The analytics label follows the same ordinals as the navigation switch. Ordinal
                // 0 and any ordinal above 8 fall to the default label, so a new step needs a case
                // in both switches.
                String action;
                switch (onboardingStep.ordinal()) {
                    case 1:
                        action = "CTA scan label";
                        break;
                    case 2:
                        action = "CTA search wine";
                        break;
                    case 3:
                        action = "CTA rate wine";
                        break;
                    case 4:
                        action = "CTA set preferences";
                        break;
                    case 5:
                        action = "CTA scan list";
                        break;
                    case 6:
                        action = "CTA compare wines";
                        break;
                    case 7:
                        action = "CTA follow user";
                        break;
                    case 8:
                        action = "CTA wishlist wine";
                        break;
                    default:
                        action = "CTA create profile";
                        break;
                }

                // The Type value is the step's category label with " expanded" appended; the Card
                // value comes from the step's title so reports can tell cards apart.
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.PROFILE_ONBOARDING_ACTION,
                        "Type", onboardingStep.category.label + " expanded",
                        "Card", ProfileOnboarding.getStepTitle(onboardingStep),
                        "Action", action);
                break;
            }
            case 1: {
                // Action 1: a review button on a vintage screen, with the presenter host supplying
                // the vintage id and source.
                final ReviewButtonsBinder This = (ReviewButtonsBinder) target;
                VintageDetailsPresenter.Host host = (VintageDetailsPresenter.Host) data;
                // A rating that exists and is not being redone goes through addVintage with the
                // host's vintage id. Every other case goes through updateVintage with a null first
                // argument.
                if (This.hasRating && !This.rateAgain) {
                    host.getPresenter().addVintage(host.getVintageId(), true, host.getSource());
                } else {
                    host.getPresenter().updateVintage(null, true, host.getSource(), true);
                }
                break;
            }
            case 2: {
                // Action 2: the target is the current ZIP code string shown in the sheet, and the
                // data is the Context that hosts it.
                final String zipCode = (String) target;
                final Context context = (Context) data;

                InputZipCodeBottomSheetDialogFragment dialog = InputZipCodeBottomSheetDialogFragment.newInstance(null, "Ship-to", zipCode, true, null);
                // The sheet needs a FragmentManager. If the Context is not a FragmentActivity, the
                // dialog is built but never shown, and the click does nothing visible.
                if ((context instanceof FragmentActivity)) {
                    dialog.show(((FragmentActivity) context).getSupportFragmentManager(), dialog.getTag());
                }
                break;
            }
            case 3: {
                final VintageListUtils.VintageViewHolder holder = (VintageListUtils.VintageViewHolder) target;
                final Vintage vintage = (Vintage) data;

                // Action 3: the holder's view must sit in an AppCompatActivity context, otherwise
                // this cast throws. The details screen is tagged with the comparison source.
                AppCompatActivity activity = (AppCompatActivity) holder.itemView.getContext();
                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
                builder.withVintageId(vintage.getId());
                builder.source = ActivitySource.VINTAGE_COMPARISON;
                builder.launch();
                break;
            }
            case 4: {
                // Action 4: the adapter's listener must be a CommentFeedActivity. The text
                // currently shown in the holder is passed, not a stored model value.
                final CommentAdapter This = (CommentAdapter) target;
                final CommentAdapter.CommentViewHolder holder = (CommentAdapter.CommentViewHolder) data;

                ((CommentFeedActivity) This.listener).onCommentClicked(
                        holder.commentText.getText().toString());
                break;
            }
            case 5: {
                // Action 5: opens an order-history entry by its id, using the fragment's own
                // source field.
                final OrderHistoryFragment This = (OrderHistoryFragment) target;
                final ActivityItem item = (ActivityItem) data;

                This.openActivityItem(This.source, item.id);
                break;
            }
            case 6: {
                // Action 6: a negative-feedback option, where the target exposes both the owning
                // activity and the Context used to start screens.
                final NegativeSignalActivity.SignalListener This = (NegativeSignalActivity.SignalListener) target;
                final NegativeSignalActivity.SignalItem item = (NegativeSignalActivity.SignalItem) data;

                // Price signals need a range chosen first, so the item is parked in
                // pendingPriceSignal on the activity before the selector opens; any other signal
                // type is submitted at once.
                switch(item.signal.type_name) {
                    case UWP_WINE_PRICE:
                        This.activity.pendingPriceSignal = item;
                        // 9002: request code for the price range selector
                        This.context.startActivityForResult(new Intent(This.context, SignalPriceRangeSelectorActivity.class), 9002);
                        break;
                    default:
                        This.activity.submitSignal(item.signal);
                        break;
                }
                break;
            }
            case 7: {
                // Action 7: removes a wine preference from the taste-profile search screen that is
                // the target.
                final TasteProfileSearchUserWinePreferenceActivity This = (TasteProfileSearchUserWinePreferenceActivity) target;
                final UserWinePreference preference = (UserWinePreference) data;

                // Tracking runs before the removal is queued, so the event is recorded even though
                // the deletion itself happens later in a worker.
                AnalyticsTracker.getInstance().track(This.getActionEvent(),
                        "Type", This.getTrackingType(),
                        "Action", "Remove",
                        This.getTrackingTabKey(), This.getTrackingValue(),
                        "Name", This.entityName,
                        "Page", This.getTrackingPage());

                // Launch worker
                DeleteWinePreferenceWorker.enqueue(preference, ExistingWorkPolicy.APPEND);

                // RESULT_OK lets the calling screen know a preference was removed before this
                // screen closes with its transition.
                This.setResult(Activity.RESULT_OK);
                This.supportFinishAfterTransition();
                break;
            }
            case 8: {
                // Action 8: opens the quantity picker for a vintage from an explore list. The
                // vintage id is passed in two argument slots, and the source name comes from the
                // adapter's priceHelper.
                final VintageAdapter This = (VintageAdapter) target;
                final VintageBackend vintage = (VintageBackend) data;

                QuantityPickerBottomSheetDialogFragment dialog = QuantityPickerBottomSheetDialogFragment.newInstanceForSource(null, vintage.getId(), vintage.getId(), null, ActivitySource.getDisplayName(This.priceHelper), null);
                dialog.show(This.fragmentManager, dialog.getTag());
                break;
            }
            case 9: {
                // Action 9: opens the sort menu for explore results, tracked as Open before the
                // popup appears.
                final ExploreResultsAdapter This = (ExploreResultsAdapter) target;
                final ExploreResultsAdapter.HeaderViewHolder holder = (ExploreResultsAdapter.HeaderViewHolder) data;

                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.EXPLORE_SEARCH_RESULTS_BUTTON_SORT,
                        "Action", "Open");

                // The popup is anchored to the header's sort container with gravity 0 and filled
                // from the sort options menu resource. Item taps go to ExploreMenuListener with
                // the adapter and the value 1.
                PopupMenu popup = new PopupMenu(This.activity, holder.sortContainer, 0);
                final Menu menu = popup.getMenu();

                popup.getMenuInflater().inflate(R.menu.we_sort_options, menu);

                popup.setOnMenuItemClickListener(new ExploreMenuListener(This, 1));
                popup.show();
                break;
            }
            case 10: {
                // Action 10: the purchase row is looked up by the holder's adapter position at
                // click time, so inserts or removals since binding are taken into account.
                final PurchaseItemAdapter This = (PurchaseItemAdapter) target;
                final BottleCountAdapter.BottleCountViewHolder holder = (BottleCountAdapter.BottleCountViewHolder) data;

                PurchaseItem item = This.getItem(holder.getAdapterPosition());

                // Only Activity contexts launch anything. The later cast also needs a
                // FragmentActivity, and a row without a vintage returns without navigating.
                if (This.context instanceof Activity) {
                    Vintage vintage = item.vintage;
                    if (vintage == null) {
                        return;
                    }

                    FragmentActivity activity = (FragmentActivity) This.context;
                    VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
                    builder.withVintageId(vintage.getId());
                    // The bottle image is the shared element, so the details screen animates from
                    // this row; the source marks the visit as coming from order history.
                    builder.sharedView = holder.bottleImage;
                    builder.source = ActivitySource.ORDER_HISTORY;
                    builder.launch();
                }
                break;
            }
            case 11: {
                // Action 11: opens explore results filtered to the tapped preference, and the
                // activity class is named by string rather than by class reference.
                final PreferenceListAdapter This = (PreferenceListAdapter) target;
                final UserWinePreferenceBackend preference = (UserWinePreferenceBackend) data;

                DebugLog.Event.PREFERENCE_LIST_ITEM_TAPPED.log(This.listener);

                Intent intent = new Intent();
                intent.setClassName(This.context, "com.soltator.activities.ExploreResultsActivity");

                // Exactly one filter list is added, holding the single object id, and its extra
                // key depends on the object type. A preference of any other type opens the results
                // with no style, grape or region filter.
                if (ObjectTypeId.STYLE.equals(preference.objectTypeId)) {
                    List<Long> styles = new ArrayList<>();
                    styles.add(preference.objectId);
                    intent.putExtra("styles", (Serializable) styles);
                } else if (ObjectTypeId.GRAPE.equals(preference.objectTypeId)) {
                    List<Long> grapes = new ArrayList<>();
                    grapes.add(preference.objectId);
                    intent.putExtra("grapes", (Serializable) grapes);
                } else if (ObjectTypeId.REGION.equals(preference.objectTypeId)) {
                    List<Long> regions = new ArrayList<>();
                    regions.add(preference.objectId);
                    intent.putExtra("regions", (Serializable) regions);
                }

                // Uses the price range from PriceRangeProvider.getRange(true). A null range leaves
                // both bounds null, and no price extras are sent.
                final PriceRange priceRange = PriceRangeProvider.getRange(true);
                Float minimumPrice = null;
                Float maximumPrice = null;
                if (priceRange != null) {
                    minimumPrice = (float) priceRange.price_range.minimum;
                    maximumPrice = (float) priceRange.price_range.maximum;

                    // If selected price range has 0 in either side then use the default price range instead
                    if (minimumPrice == 0 || maximumPrice == 0) {
                        minimumPrice = (float) priceRange.defaults.minimum;
                        maximumPrice = (float) priceRange.defaults.maximum;
                    }
                }

                Float[] prices = new Float[]{minimumPrice, maximumPrice};
                // Both bounds are set together or not at all, so the results screen never gets a
                // one-sided price filter.
                if (prices[0] != null && prices[1] != null) {
                    intent.putExtra("price_min", prices[0]);
                    intent.putExtra("price_max", prices[1]);
                }

                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                        "Band type", This.headerText,
                        "Action", "Open search");
                This.context.startActivity(intent);
                break;
            }
            case 12: {
                // Action 12: toggles a country row in the region list between expanded and
                // collapsed, editing the adapter's rows in place.
                final RegionAdapter This = (RegionAdapter) target;
                final RegionAdapter.CountryViewHolder holder = (RegionAdapter.CountryViewHolder) data;

                int position = holder.getAdapterPosition();
                RegionAdapter.RegionRow item = This.getItem(position);
                // openChildCount is the number of rows currently shown directly under this row; a
                // positive value means the row is expanded and this tap collapses it.
                if (item.openChildCount > 0) {
                    // removedCount adds the open children of each direct child to this row's own
                    // count. Example: three open regions, one showing two sub-rows, gives 3 + 2 =
                    // 5 rows to remove.
                    int removedCount = item.openChildCount;
                    for (int i = 0; i < item.openChildCount; i++) {
                        int childCount = This.getItem(position + i + 1).openChildCount;
                        removedCount += childCount;
                        if (childCount > 0) {
                            This.removeChildRows(position, childCount);
                        }
                    }
                    This.removeChildRows(position, item.openChildCount);
                    // One range removal starting just below the country row covers the row's
                    // children and their open sub-rows together. Resetting the count afterwards
                    // marks the row as collapsed.
                    This.notifyItemRangeRemoved(position + 1, removedCount);
                    item.openChildCount = 0;
                } else {
                    // Scrolls the country row toward the top so the regions about to be inserted
                    // below it come into view.
                    This.topScroller.setTargetPosition(position);
                    This.recyclerView.getLayoutManager().startSmoothScroll(This.topScroller);

                    // Top-level regions of the country, ordered by name
                    QueryBuilder queryBuilder = DaoOpenHelper.getRegionDao().queryBuilder();
                    queryBuilder.where(RegionDao.Properties.Country.eq(item.region.label),
                            RegionDao.Properties.Parent_id.isNull());
                    queryBuilder.orderAsc(RegionDao.Properties.Name);
                    // Only top-level regions are fetched: rows with no parent whose country column
                    // equals the country row's label, sorted by name.
                    List<Region> regions = queryBuilder.list();
                    final int startItemCount = This.getItemCount();
                    for (int i = 0; i < regions.size(); i++) {
                        Region region = regions.get(i);
                        // The i-th region goes directly below the country row at position + i + 1,
                        // so the list keeps the query's name order.
                        int childPosition = position + i + 1;
                        WineRatingInfo knownInfo = This.regionsById.get(region.getId());
                        // The new row's id is its position plus the country's wineId. Rating and
                        // rating count come from the regionsById cache when present and default to
                        // 0.
                        RegionAdapter.RegionRow newItem = new RegionAdapter.RegionRow(2,
                                childPosition + item.region.wineId, item, region.getSub_regions_count(),
                                new WineRatingInfo(region.getId(), region.getName(), knownInfo != null ? knownInfo.rating : 0.0F, knownInfo != null ? knownInfo.ratingsCount : 0, TypeOf.INFERRED, item.region.label, region.getId()));
                        // Both lists are changed under the adapter's monitor so another
                        // synchronized reader never sees one list updated and the other not.
                        synchronized (This) {
                            This.items.add(childPosition, newItem);
                            This.visibleItems.add(childPosition, newItem);
                        }
                    }
                    // The count is taken from the growth in item count, not from the query size.
                    // Example: 4 regions raise the count by 4, so openChildCount becomes 4.
                    item.openChildCount = This.getItemCount() - startItemCount;
                }
                // Runs after both branches. After a collapse the count has just been set to 0, so
                // the insertion range is empty.
                This.notifyItemRangeInserted(position + 1, item.openChildCount);
                break;
            }
            case 13: {
                final UserVintageAdapter This = (UserVintageAdapter) target;
                final UserVintageAdapter.UserVintageViewHolder holder = (UserVintageAdapter.UserVintageViewHolder) data;

                // Action 13: the user vintage is read by adapter position at click time, and its
                // image is the shared element of the transition to details.
                final UserVintage userVintage = This.vintages.get(holder.getAdapterPosition());
                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(This.activity);
                builder.withUserVintage(userVintage);
                builder.sharedView = holder.image;
                builder.launch();
                break;
            }
            case 14: {
                final IxdaTixReasonAdapter This = (IxdaTixReasonAdapter) target;
                final IxdaTixReasonAdapter.ReasonViewHolder holder = (IxdaTixReasonAdapter.ReasonViewHolder) data;

                // Action 14: the adapter position is mapped through context.getPosition before
                // indexing reasons, so the displayed order may differ from the list order.
                final IxdaTixReason reason = This.reasons.get(This.context.getPosition(holder.getAdapterPosition()));
                // The callback must be the bottom-sheet reason activity. The chosen reason and the
                // activity's reason type go back as result extras before it closes.
                ReasonActivityWithBottomSheetBehaviour activity = (ReasonActivityWithBottomSheetBehaviour) This.callback;

                Intent result = new Intent();
                result.putExtra("WINE_CLUB_REASON_TYPE", activity.reasonType);
                result.putExtra("WINE_CLUB_SELECTED_REASON", reason);
                activity.setResult(Activity.RESULT_OK, result);
                activity.supportFinishAfterTransition();
                break;
            }
            case 15: {
                final UgcReportTypeAdapter This = (UgcReportTypeAdapter) target;
                final UgcReportTypeAdapter.ReportTypeViewHolder holder = (UgcReportTypeAdapter.ReportTypeViewHolder) data;

                // Action 15: the report type is picked the same way as action 14, through
                // context.getPosition on the adapter position.
                final UGCReportType reportType = This.types.get(This.context.getPosition(holder.getAdapterPosition()));
                UGCReportTypeWithBottomSheetBehaviour activity = (UGCReportTypeWithBottomSheetBehaviour) This.callback;
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.APP_CONTENT_REPORT,
                        "Action", "Submit",
                        "Entity", activity.entity.getEntityNameForTracking(),
                        "ID", activity.entityId,
                        "Reason", reportType.description);

                // The signal payload names the reported object by its entity key and id. The
                // reason is sent as the signal's numeric value, taken from the report type id.
                HashMap<String, Object> userData = new HashMap<>();
                userData.put("object_type", activity.entity.getKey());
                userData.put("object_id", activity.entityId);

                SignalInput signal = new SignalInput(SignalType.Name.UGC_REPORT, Integer.valueOf(reportType.id), userData);

                // The request is sent asynchronously, and ReportSubmitCallback receives the
                // activity, so the outcome is handled there after this click returns.
                SoltatorSession.getInstance().getApi().sendSignal(signal).enqueue(new ReportSubmitCallback(activity));
                break;
            }
            case 16: {
                // Actions 16 to 18 open a grape, region or style detail page, each passing the id
                // in the object_id extra.
                final GrapeAdapter This = (GrapeAdapter) target;
                final Grape grape = (Grape) data;

                Intent intent = new Intent(This.context, GrapePageDetailActivity.class);
                intent.putExtra("object_id", grape.getId());
                This.context.startActivity(intent);
                break;
            }
            case 17: {
                final RegionCarouselAdapter.RegionViewHolder holder = (RegionCarouselAdapter.RegionViewHolder) target;
                final RegionBackend region = (RegionBackend) data;

                Intent intent = new Intent(holder.itemView.getContext(), RegionPageDetailActivity.class);
                intent.putExtra("object_id", region.getId());
                holder.itemView.getContext().startActivity(intent);
                break;
            }
            case 18: {
                final StyleAdapter This = (StyleAdapter) target;
                final StyleAdapter.StyleViewHolder holder = (StyleAdapter.StyleViewHolder) data;

                // A style row's page is keyed by getRelated_id from the item at the holder's
                // current position, not by the item's own id.
                final DorvoTroRelated style = This.items.get(holder.getAdapterPosition());

                Intent intent = new Intent(This.context, StylePageDetailActivity.class);
                intent.putExtra("object_id", style.getRelated_id());
                This.context.startActivity(intent);
                break;
            }
            case 19: {
                // Action 19: opens a top list's details by string class name, with the list id
                // taken from the row at the holder's current position.
                final TopListAdapter This = (TopListAdapter) target;
                final TopListAdapter.TopListHolder holder = (TopListAdapter.TopListHolder) data;

                TopList item = This.items.get(holder.getAdapterPosition());

                Intent intent = new Intent();
                intent.setClassName(This.context, "com.soltator.activities.TopListsDetailsActivity");
                intent.putExtra("TopListId", item.getId());

                // Scene-transition options need an Activity, so a non-Activity context skips the
                // launch entirely. The transition has no shared elements.
                if (This.context instanceof Activity) {
                    androidx.core.app.ActivityOptionsCompat options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(
                            (Activity) This.context);
                    Bundle bundle = options.toBundle();
                    androidx.core.content.ContextCompat.startActivity(This.context, intent, bundle);
                }
                break;
            }
            case 20: {
                // Action 20: "see all" for a merchant band. The explore results screen is
                // addressed by the logo's package name and filtered by merchant id.
                final AddMoreFromMerchantBinder This = (AddMoreFromMerchantBinder) target;
                final ImageView merchantLogo = (ImageView) data;

                Intent intent = new Intent();
                intent.setClassName(merchantLogo.getContext().getPackageName(), "com.soltator.activities.ExploreResultsActivity");
                intent.putExtra("merchant_id", This.merchant.getId());

                // The logo animates into the next screen under the transition name merchant_logo;
                // the destination must use the same name for the shared element to match.
                androidx.core.app.ActivityOptionsCompat options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(
                        This.activity, merchantLogo, "merchant_logo");

                This.activity.startActivity(intent, options.toBundle());
                // The analytics event is sent after startActivity returns, with a fixed band type
                // string rather than one read from the binder.
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                        "Band type", "Complete your cart from merchant",
                        "Action", "See all");
                break;
            }
            case 21: {
                final RecommendedForYouBand This = (RecommendedForYouBand) target;
                final ImageView sharedImageView = (ImageView) data;

                // Action 21: opens user preferences with the tapped image shared under
                // shared_profile_image, using the platform ActivityOptions class.
                Intent intent = new Intent(This.activity, UserPreferenceActivity.class);

                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(This.activity, sharedImageView, "shared_profile_image");

                This.activity.startActivity(intent, options.toBundle());
                break;
            }
            case 22: {
                final LastScannedWinesBand This = (LastScannedWinesBand) target;
                final ImageView bottleImage = (ImageView) data;

                // Action 22: opens details for the band's last scanned vintage with the bottle
                // image as the shared element and a source naming this band.
                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(This.activity);
                builder.withUserVintage(This.lastScannedVintage);
                builder.sharedView = bottleImage;
                builder.source = ActivitySource.MARKET_SIMILAR_WINES_TO_LAST_SCANNED;
                builder.launch();
                break;
            }
            case 23: {
                final BandBase This = (BandBase) target;
                final PriceAvailabilityBackend item = (PriceAvailabilityBackend) data;

                // Action 23: a price tap on a market band is logged with the band type, which is
                // also passed to the quantity picker together with a fixed source string.
                DebugLog.Event.PRICE_TAPPED.log(This.getBandType());

                long vintageId = item.vintage.id;
                QuantityPickerBottomSheetDialogFragment dialog = QuantityPickerBottomSheetDialogFragment.newInstanceForSource(null, vintageId, vintageId, null, "MARKET_TODAY_SUPER_CARD", This.getBandType());
                dialog.show(This.activity.getSupportFragmentManager(), dialog.getTag());
                break;
            }
            case 24: {
                // Actions 24 and 25 both target MixedCaseFragment; the type of the data argument
                // picks the constructor and so the branch.
                final MixedCaseFragment This = (MixedCaseFragment) target;
                final User user = (User) data;

                // Navigation is skipped when the fragment is detached or its activity is
                // finishing, so no intent is started on a closing screen.
                Activity activity = This.getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                Intent intent = new Intent();
                intent.setClassName(activity, "com.soltator.profile.UserProfileActivity");
                intent.putExtra("arg_user_id", user.getId());
                activity.startActivity(intent);
                break;
            }
            case 25: {
                final MixedCaseFragment This = (MixedCaseFragment) target;
                final ReviewBackend review = (ReviewBackend) data;

                Activity activity = This.getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                Intent intent = new Intent();
                intent.setClassName(activity, "com.soltator.activities.CommentFeedActivity");
                // Opens the comment feed for the activity a review belongs to, keyed by its
                // activity id rather than the review's own id.
                intent.putExtra("activity_id", review.activity.id);
                activity.startActivity(intent);
                break;
            }
            case 26: {
                final TasteProfileQuestionnairePriceRangeFragment This = (TasteProfileQuestionnairePriceRangeFragment) target;
                final PriceSliderHelper scaleView = (PriceSliderHelper) data;

                // Action 26: the listener is removed before the bounce animation starts, so taps
                // during the animation do nothing. FeedActionCallback gets the fragment and the
                // slider helper.
                view.setOnClickListener(null);
                OnboardingHelper.animateBounce(view, new FeedActionCallback(This, scaleView));
                break;
            }
            case 27: {
                final ExplorerItemBinder This = (ExplorerItemBinder) target;
                final PriceItem item = (PriceItem) data;

                // Action 27: a checkout price is built only when the item has one, copying its id,
                // amount and currency; without one the picker gets null.
                CheckoutPriceBackend checkoutPrice = null;
                if (item.getPrice() != null) {
                    checkoutPrice = new CheckoutPriceBackend();
                    checkoutPrice.id = item.getPrice().id;
                    checkoutPrice.amount = item.getPrice().amount;
                    checkoutPrice.currency = item.getPrice().currency;
                }
                // The item id fills two argument slots; the cart id and the constant 24 come after
                // it.
                QuantityPickerBottomSheetDialogFragment dialogFragment = QuantityPickerBottomSheetDialogFragment.newInstanceForBottleCount(
                        checkoutPrice, item.getId(), item.getId(), This.shoppingCartId, 24);
                dialogFragment.show(This.activity.getSupportFragmentManager(), dialogFragment.getTag());
                break;
            }
            case 28: {
                final PriceAdapter This = (PriceAdapter) target;
                final RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) data;

                // Action 28: a holder that is not bound reports position -1
                // (RecyclerView.NO_POSITION), and a stale position can reach past the list, so
                // both cases return before indexing.
                if (holder.getAdapterPosition() < 0 ||
                    This.items.size() <= holder.getAdapterPosition()) {
                    return;
                }

                PriceItem priceItem = This.items.get(holder.getAdapterPosition());
                if (priceItem != null) {
                    // The lambda captures this price item, so its later changes are reported to
                    // the adapter's onItemChanged for that same item.
                    priceItem.setListener(changed -> This.onItemChanged(priceItem));
                }
                break;
            }
            default: {
                // Action 29, the only id that reaches this branch: a checkout option row where the
                // adapter keeps one selected value.
                final CheckoutAdapter This = (CheckoutAdapter) target;
                final CheckoutAdapter.OptionViewHolder holder = (CheckoutAdapter.OptionViewHolder) data;

                // With no connection, only the offline message is shown and the selection stays as
                // it was.
                if (!NetworkStatus.isConnected()) {
                    CoreApplication.showOfflineMessage(This.context);
                } else {
                    // values maps a row index to an option value, and selected holds a value, not
                    // a row. Example: with values [3, 5, 7] and 5 selected, tapping row 2 selects
                    // 7 and refreshes row 1.
                    int position = This.values.get(holder.getAdapterPosition());
                    if (position != This.selected) {
                        int oldSelected = This.selected;
                        This.selected = position;
                        This.notifyItemChanged(This.values.indexOf(oldSelected));
                        // The tapped row's checkbox is set directly instead of being rebound. The
                        // context must implement SelectionListener to receive the new value.
                        holder.checkBox.setChecked(true);
                        ((SelectionListener) This.context).onSelected(position);
                    }
                }
                break;
            }
        }
    }

    /**
     * Each constructor binds one target and data type pair to a fixed action id. The target and
     * data types together pick the constructor, so the id cannot disagree with the objects stored.
     */
    public ViewClickDispatcher(ProfileOnboardingPagerFragment target, ProfileOnboarding.OnboardingStep data) {
        this.actionId = 0;
        this.target = target;
        this.data = (Object) data;
    }

    public ViewClickDispatcher(ReviewButtonsBinder target, VintageDetailsPresenter.Host data) {
        this.actionId = 1;
        this.target = target;
        this.data = (Object) data;
    }

    /**
     * The only constructor whose target is not a UI owner: a ZIP code string, with the Context
     * that will host the sheet.
     */
    public ViewClickDispatcher(String target, Context data) {
        this.actionId = 2;
        this.target = target;
        this.data = (Object) data;
    }

    public ViewClickDispatcher(VintageListUtils.VintageViewHolder target, Vintage data) {
        this.actionId = 3;
        this.target = target;
        this.data = (Object) data;
    }

    public ViewClickDispatcher(CommentAdapter target, CommentAdapter.CommentViewHolder data) {
        this.actionId = 4;
        this.target = target;
        this.data = (Object) data;
    }

    public ViewClickDispatcher(OrderHistoryFragment target, ActivityItem data) {
        this.actionId = 5;
        this.target = target;
        this.data = (Object) data;
    }

    public ViewClickDispatcher(NegativeSignalActivity.SignalListener target, NegativeSignalActivity.SignalItem data) {
        this.actionId = 6;
        this.target = target;
        this.data = (Object) data;
    }

    public ViewClickDispatcher(TasteProfileSearchUserWinePreferenceActivity target, UserWinePreference data) {
        this.actionId = 7;
        this.target = target;
        this.data = (Object) data;
    }

    public ViewClickDispatcher(VintageAdapter target, VintageBackend data) {
        this.actionId = 8;
        this.target = target;
        this.data = (Object) data;
    }

    public ViewClickDispatcher(ExploreResultsAdapter target, ExploreResultsAdapter.HeaderViewHolder data) {
        this.actionId = 9;
        this.target = target;
        this.data = (Object) data;
    }

    public ViewClickDispatcher(PurchaseItemAdapter target, BottleCountAdapter.BottleCountViewHolder data) {
        this.actionId = 10;
        this.target = target;
        this.data = (Object) data;
    }

    public ViewClickDispatcher(PreferenceListAdapter target, UserWinePreferenceBackend data) {
        this.actionId = 11;
        this.target = target;
        this.data = (Object) data;
    }

    public ViewClickDispatcher(RegionAdapter target, RegionAdapter.CountryViewHolder data) {
        this.actionId = 12;
        this.target = target;
        this.data = (Object) data;
    }

    public ViewClickDispatcher(UserVintageAdapter target, UserVintageAdapter.UserVintageViewHolder data) {
        this.actionId = 13;
        this.target = target;
        this.data = (Object) data;
    }

    public ViewClickDispatcher(IxdaTixReasonAdapter target, IxdaTixReasonAdapter.ReasonViewHolder data) {
        this.actionId = 14;
        this.target = target;
        this.data = (Object) data;
    }

    public ViewClickDispatcher(UgcReportTypeAdapter target, UgcReportTypeAdapter.ReportTypeViewHolder data) {
        this.actionId = 15;
        this.target = target;
        this.data = (Object) data;
    }

    public ViewClickDispatcher(GrapeAdapter target, Grape data) {
        this.actionId = 16;
        this.target = target;
        this.data = (Object) data;
    }

    public ViewClickDispatcher(RegionCarouselAdapter.RegionViewHolder target, RegionBackend data) {
        this.actionId = 17;
        this.target = target;
        this.data = (Object) data;
    }

    public ViewClickDispatcher(StyleAdapter target, StyleAdapter.StyleViewHolder data) {
        this.actionId = 18;
        this.target = target;
        this.data = (Object) data;
    }

    public ViewClickDispatcher(TopListAdapter target, TopListAdapter.TopListHolder data) {
        this.actionId = 19;
        this.target = target;
        this.data = (Object) data;
    }

    /**
     * Actions 20 to 22 take the ImageView that becomes the shared element of the screen transition
     * they start.
     */
    public ViewClickDispatcher(AddMoreFromMerchantBinder target, ImageView data) {
        this.actionId = 20;
        this.target = target;
        this.data = (Object) data;
    }

    public ViewClickDispatcher(RecommendedForYouBand target, ImageView data) {
        this.actionId = 21;
        this.target = target;
        this.data = (Object) data;
    }

    public ViewClickDispatcher(LastScannedWinesBand target, ImageView data) {
        this.actionId = 22;
        this.target = target;
        this.data = (Object) data;
    }

    public ViewClickDispatcher(BandBase target, PriceAvailabilityBackend data) {
        this.actionId = 23;
        this.target = target;
        this.data = (Object) data;
    }

    /**
     * Two constructors share the MixedCaseFragment target; passing a User selects action 24, and a
     * ReviewBackend selects action 25.
     */
    public ViewClickDispatcher(MixedCaseFragment target, User data) {
        this.actionId = 24;
        this.target = target;
        this.data = (Object) data;
    }

    public ViewClickDispatcher(MixedCaseFragment target, ReviewBackend data) {
        this.actionId = 25;
        this.target = target;
        this.data = (Object) data;
    }

    public ViewClickDispatcher(TasteProfileQuestionnairePriceRangeFragment target, PriceSliderHelper data) {
        this.actionId = 26;
        this.target = target;
        this.data = (Object) data;
    }

    public ViewClickDispatcher(ExplorerItemBinder target, PriceItem data) {
        this.actionId = 27;
        this.target = target;
        this.data = (Object) data;
    }

    /**
     * The holder is kept as a generic RecyclerView.ViewHolder because action 28 reads only its
     * adapter position.
     */
    public ViewClickDispatcher(PriceAdapter target, RecyclerView.ViewHolder data) {
        this.actionId = 28;
        this.target = target;
        this.data = (Object) data;
    }

    /**
     * Id 29 has no case label in onClick and is served by the default branch.
     */
    public ViewClickDispatcher(CheckoutAdapter target, CheckoutAdapter.OptionViewHolder data) {
        this.actionId = 29;
        this.target = target;
        this.data = (Object) data;
    }

}
