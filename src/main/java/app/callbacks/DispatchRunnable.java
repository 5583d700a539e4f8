/*
 * Bundles many small deferred actions into one Runnable: each constructor overload fixes an
 * integer kind from its two argument types, and run() switches on that kind and casts target and
 * payload back to the types that constructor took. Several actions chain by building another
 * DispatchRunnable. Database or network work in kinds 0, 3, 11 and 22 hands its result to kinds 1,
 * 4, 12 and 23, through runOnUiThread or the view model's executor. Kinds 25 and 26 repost
 * themselves so that a ViewAnimator keeps cycling. All three fields are final, so an instance
 * always performs the same action on the same pair of inputs.
 */
package app.callbacks;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ViewAnimator;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.SavedStateHandle;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

import com.google.android.material.chip.ChipGroup;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.R;
import com.soltator.elbevik.ShoppingCartEmptyFragment;
import com.soltator.elbevik.ShoppingCartsOverviewFragment;
import com.soltator.elbevik.activities.PageDetailBaseActivity;
import com.soltator.elbevik.activities.RegionBrowserActivity;
import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.elbevik.activities.StyleBrowserActivity;
import com.soltator.elbevik.activities.IxdaTixSubscriptionManagementActivity;
import com.soltator.elbevik.fragments.BaseUPPFragment;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.AnimationUtils;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;
import com.soltator.wine_adventure.activities.FlurpActivity;

import adapters.WineListAdapter;
import adventure.ui.HeaderBinder;
import binders.FilterBinder;
import app.model.SectionType;
import chips.ChipsBinder;
import crash.CrashReporter;
import app.database.DaoOpenHelper;
import app.explore.StateCallback;
import feed.CountryManagerLoader;
import app.explore.ElbeVikAdapter;
import app.explore.TasteProfileAdapter;
import app.explore.PostingCallback;
import app.support2.CartBackendCache;
import app.support2.ExploreResultMapper;
import app.support2.RegionRepository;
import helpers.ShareContentBuilder;
import app.support2.VintageHelper;
import holders.CountryManagerViewHolder;
import imaging.ImageTransformation;
import app.adventure.ui.FlurpCollapseListener;
import app.nortador.MerchandizingManager;
import retrofit2.Response;
import popups.TooltipPopup;
import androidx.lifecycle.MutableLiveData;
import location.LocationUtils;
import promos.PromoRotator;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import sections.GrapesSection;
import sections.RegionsSection;
import sections.WineListSection;
import sections.WineryStatsSection;
import sharing.ShareContent;
import app.about.VintageDetailsViewModel;
import app.about.VintageSyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs one of several small deferred actions; {@code kind} selects the action,
 * {@code target} and {@code payload} are its two inputs.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); only constructors set it, and each constructor sets a different
     * value from 0 to 26, with 26 handled by the default branch.
     */
    public final int kind;
    /**
     * The object the action works on; its runtime type must match what the chosen branch casts to,
     * which the constructor signatures guarantee.
     */
    public final Object target;
    /**
     * The data the action applies to the target, cast per branch just like target.
     */
    public final Object payload;

    /**
     * Each case reads its inputs, acts, and returns, so no case falls through to the next one; a
     * value that matches no case runs the default branch.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Saves every match's vintage locally, reloads the stored rows, records the
                // explore result, then hands the loaded vintages to kind 1 on the UI thread.
                ExploreMatchesCallback callback = (ExploreMatchesCallback) this.target;
                ExploreResult exploreResult = (ExploreResult) this.payload;
                ArrayList vintages = new ArrayList<>();
                // All saves happen inside one transaction; endTransaction sits in finally so the
                // transaction is closed even if a save or load throws partway through the matches.
                DaoOpenHelper.beginTransactionChecked();
                try {
                    for (MatchBackend match : exploreResult.matches) {
                        VintageHelper.saveVintage(match.vintage, false);
                        // Reloads each vintage by id after saving it, so the list holds the stored
                        // entity rather than the backend model.
                        vintages.add(DaoOpenHelper.getVintageDao().load(Long.valueOf(match.vintage.getId())));
                    }
                    // Only reached when every match saved without throwing.
                    DaoOpenHelper.markTransactionSuccessful();
                } finally {
                    DaoOpenHelper.endTransaction();
                }
                ExploreResultMapper.storeResult(exploreResult, true);
                // Switches to the UI thread because the next step touches adapters and views.
                callback.activity.runOnUiThread(new DispatchRunnable(callback, vintages));
                return;
            }
            case 1: {
                // Runs on the UI thread after kind 0; it builds a fresh WineListAdapter for the
                // wines section and fills it with the loaded vintages.
                ExploreMatchesCallback callback = (ExploreMatchesCallback) this.target;
                List vintages = (List) this.payload;
                // A null or empty list leaves the section untouched, so an empty explore result
                // shows nothing new.
                if (vintages != null && !vintages.isEmpty()) {
                    PageDetailBaseActivity activity = callback.activity;
                    WineListSection section = activity.winesSection;
                    section.source = activity.getSource();
                    FragmentActivity sectionActivity;
                    WineListAdapter adapter = new WineListAdapter(sectionActivity = section.activity, null, null, false,
                            sectionActivity.getSupportFragmentManager(), null);
                    section.adapter = adapter;
                    List items = adapter.items;
                    // If the adapter has no item list, the vintages are never added and the size
                    // check below sees no items.
                    if (items != null) {
                        items.addAll(vintages);
                        adapter.notifyItemsChanged();
                    }
                    // The section is only refreshed with three or more items; for example two
                    // loaded vintages give size 2 and the section stays as it was, while three
                    // give size 3 and trigger refresh().
                    if (section.adapter.getAllItems().size() >= 3) {
                        section.refresh();
                    }
                }
                return;
            }
            case 2: {
                // Starts the prepared intent from the region browser activity; kind 6 does the
                // same for the style browser.
                Activity activity = (RegionBrowserActivity) this.target;
                Intent intent = (Intent) this.payload;
                activity.startActivity(intent);
                return;
            }
            case 3: {
                // Takes a region response, stores the region body through RegionRepository, then
                // passes it to kind 4 on the UI thread for display.
                RegionPageDetailActivity.RegionCallback callback = (RegionPageDetailActivity.RegionCallback) this.target;
                Response response = (Response) this.payload;
                RegionBackend region = (RegionBackend) response.body();
                RegionRepository.saveRegion(region);
                // The region object posted here is the same instance that was just saved, so the
                // UI step needs no further database read for it.
                callback.this$0.runOnUiThread(new DispatchRunnable(callback, region));
                return;
            }
            case 4: {
                // Fills the region page sections from the region: the regions list, the statistics
                // block and the grapes list, each only when its data is present.
                RegionPageDetailActivity.RegionCallback callback = (RegionPageDetailActivity.RegionCallback) this.target;
                RegionBackend region = (RegionBackend) this.payload;
                List<RegionBackend> parentRegions = region.parentRegions;
                RegionsSection regionsSection;
                // The regions section is refreshed when the region has parent regions, or, when it
                // has none, when it has sub-regions; with neither, the section keeps its earlier
                // state.
                if (parentRegions == null || parentRegions.isEmpty()) {
                    List<RegionBackend> subRegions = region.subRegions;
                    if (subRegions != null && !subRegions.isEmpty()) {
                        regionsSection = callback.this$0.regionsSection;
                        regionsSection.region = region;
                        regionsSection.refresh();
                    }
                } else {
                    regionsSection = callback.this$0.regionsSection;
                    regionsSection.region = region;
                    regionsSection.refresh();
                }
                // Both counts are copied before refresh() so the statistics section renders them
                // together; a missing statistics object skips the section.
                RegionBackend.Statistics statistics = region.statistics;
                if (statistics != null) {
                    WineryStatsSection statsSection = callback.this$0.statisticsSection;
                    int wineriesCount = statistics.wineriesCount;
                    int winesCount = statistics.winesCount;
                    statsSection.wineriesCount = wineriesCount;
                    statsSection.winesCount = winesCount;
                    statsSection.refresh();
                }
                // Grape ids come from the region, but the grape rows themselves are read from the
                // local database with an IN query over those ids.
                List<Long> grapes = region.grapes;
                if (grapes != null && !grapes.isEmpty()) {
                    QueryBuilder queryBuilder = DaoOpenHelper.getGrapeDao().queryBuilder();
                    WhereCondition condition = GrapeDao.Properties.Id.in(region.grapes);
                    // An empty array of extra conditions, so the IN condition is the only filter.
                    WhereCondition[] moreConditions = new WhereCondition[0];
                    queryBuilder.where(condition, moreConditions);
                    List list = queryBuilder.list();
                    // If none of the region's grape ids exist locally, the query returns nothing
                    // and the grapes section is not refreshed.
                    if (list != null && !list.isEmpty()) {
                        PageDetailBaseActivity activity = callback.this$0;
                        GrapesSection grapesSection = activity.grapesSection;
                        int titleRes = R.string.grapes;
                        // Activity, title and grape list are all set before refresh() so the
                        // section draws with a consistent state.
                        grapesSection.activity = activity;
                        grapesSection.titleRes = titleRes;
                        grapesSection.grapes = list;
                        grapesSection.refresh();
                    }
                }
                return;
            }
            case 5: {
                // Shows the loaded carts: one cart opens directly, several show an overview
                // fragment, none shows the empty fragment; the chosen title is then set on the
                // action bar.
                ShoppingCartActivity.CartsCallback callback = (ShoppingCartActivity.CartsCallback) this.target;
                ArrayList carts = (ArrayList) this.payload;
                // The loading indicator is hidden first, whichever of the three branches follows.
                callback.this$0.showLoading(false);
                String title;
                // With exactly one cart, it is reloaded by id from CartBackendCache and shown, and
                // the title uses the singular string.
                if (carts.size() == 1) {
                    CartBackend cart = CartBackendCache.loadCart(((CartBackend) carts.get(0)).id);
                    title = callback.this$0.getString(R.string.shopping_cart);
                    callback.this$0.showCart(cart, false);
                } else if (carts.size() > 1) {
                    ActionBar actionBar = callback.this$0.actionBar;
                    if (actionBar != null) {
                        // In the overview and empty cases the up indicator becomes a close icon;
                        // the single cart case leaves it as it is.
                        actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
                    }
                    title = callback.this$0.getString(R.string.shopping_carts);
                    FragmentManager supportFragmentManager = callback.this$0.getSupportFragmentManager();
                    FragmentTransaction backStackRecord = supportFragmentManager.beginTransaction();
                    backStackRecord.replace(R.id.fragment_container, new ShoppingCartsOverviewFragment(), null);
                    // commitNow applies the replacement synchronously, so the fragment is in place
                    // before the title is set below.
                    backStackRecord.commitNow();
                } else {
                    ActionBar actionBar = callback.this$0.actionBar;
                    if (actionBar != null) {
                        actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
                    }
                    title = callback.this$0.getString(R.string.shopping_carts);
                    FragmentManager supportFragmentManager = callback.this$0.getSupportFragmentManager();
                    FragmentTransaction backStackRecord = supportFragmentManager.beginTransaction();
                    backStackRecord.replace(R.id.fragment_container, new ShoppingCartEmptyFragment(), null);
                    backStackRecord.commitNow();
                }
                // title is assigned on every branch above, so it is always set here; the typeface
                // is reapplied only when an action bar exists.
                ActionBar actionBar = callback.this$0.actionBar;
                if (actionBar != null) {
                    actionBar.setTitle(title);
                    ViewUtils.setActionBarTypeface(callback.this$0);
                }
                return;
            }
            case 6: {
                Activity activity = (StyleBrowserActivity) this.target;
                Intent intent = (Intent) this.payload;
                activity.startActivity(intent);
                return;
            }
            case 7: {
                // Shows fetched subscription info, or closes the activity with its exit transition
                // when no info arrived.
                IxdaTixSubscriptionManagementActivity managementActivity = (IxdaTixSubscriptionManagementActivity) this.target;
                IxdaTixSubscriptionInfo info = (IxdaTixSubscriptionInfo) this.payload;
                if (info != null) {
                    // The info is stored on the activity before binding so later actions can read
                    // the same object the view shows.
                    managementActivity.subscriptionInfo = info;
                    managementActivity.subscriptionView.bind(info);
                } else {
                    managementActivity.supportFinishAfterTransition();
                }
                return;
            }
            case 8: {
                IxdaTixSubscriptionManagementActivity managementActivity = (IxdaTixSubscriptionManagementActivity) this.target;
                // Confirms the payment setup using the given payment method parameters and the
                // client secret of the activity's current setup intent.
                PaymentMethodCreateParams paymentMethodCreateParams = (PaymentMethodCreateParams) this.payload;
                managementActivity.paymentLauncher.confirmSetup(paymentMethodCreateParams, managementActivity.setupIntent.clientSecret);
                return;
            }
            case 9: {
                // Same outcome as kind 7, but first hides the progress view by setting it to GONE.
                IxdaTixManageCallback ixdaTixManageCallback = (IxdaTixManageCallback) this.target;
                IxdaTixSubscriptionInfo info = (IxdaTixSubscriptionInfo) this.payload;
                ixdaTixManageCallback.activity.progressView.setVisibility(View.GONE);
                if (info != null) {
                    IxdaTixSubscriptionManagementActivity managementActivity = ixdaTixManageCallback.activity;
                    managementActivity.subscriptionInfo = info;
                    managementActivity.subscriptionView.bind(info);
                } else {
                    ixdaTixManageCallback.activity.supportFinishAfterTransition();
                }
                return;
            }
            case 10: {
                // Same outcome as kind 9, except the progress view is hidden through its hide()
                // method.
                IxdaTixRetryCallback ixdaTixRetryCallback = (IxdaTixRetryCallback) this.target;
                IxdaTixSubscriptionInfo info = (IxdaTixSubscriptionInfo) this.payload;
                ixdaTixRetryCallback.activity.progressView.hide();
                if (info != null) {
                    IxdaTixSubscriptionManagementActivity managementActivity = ixdaTixRetryCallback.activity;
                    managementActivity.subscriptionInfo = info;
                    managementActivity.subscriptionView.bind(info);
                } else {
                    ixdaTixRetryCallback.activity.supportFinishAfterTransition();
                }
                return;
            }
            case 11: {
                // Performs a blocking network request, since execute() is synchronous, so this
                // kind has to run off the main thread; a usable result goes to kind 12 on the UI
                // thread.
                CountryManagerLoader loader = (CountryManagerLoader) this.target;
                CountryManagerViewHolder holder = (CountryManagerViewHolder) this.payload;
                // The country preference defaults to an empty string, and an empty country code
                // skips the request entirely, leaving the holder unchanged.
                String countryCode = CoreApplication.instance.getPreferences().getString("pref_key_country", "");
                // The stored state preference may be null; it is converted to a state code with
                // the activity's resources before being sent.
                String stateCode = Address.getStateCode(CoreApplication.instance.getPreferences().getString("pref_key_state", null),
                        loader.activity.getResources());
                if (!TextUtils.isEmpty(countryCode)) {
                    try {
                        // The country code is passed as both of the first two arguments.
                        Response response = SoltatorSession.getInstance().getApi().getCountryManager(countryCode, countryCode, stateCode)
                                .execute();
                        if (response != null && response.isSuccessful()) {
                            CountryManager countryManager = (CountryManager) response.body();
                            if (countryManager != null) {
                                User user = countryManager.user;
                                // Results are only shown when the manager has a user with an alias
                                // and the activity is not finishing, so kind 12 can read the alias
                                // without a null check.
                                if (user != null && user.getAlias() != null && !loader.activity.isFinishing()) {
                                    loader.activity.runOnUiThread(new DispatchRunnable(holder, countryManager));
                                }
                            }
                        }
                    } catch (IOException e) {}
                }
                return;
            }
            case 12: {
                // Fills the country manager card: alias always, avatar only when an image URL
                // resolves, then reveals the content and hides the progress view.
                CountryManagerViewHolder holder = (CountryManagerViewHolder) this.target;
                CountryManager countryManager = (CountryManager) this.payload;
                holder.nameView.setText(countryManager.user.getAlias());
                WineImageBackend image = countryManager.user.image;
                // Without an image, or with no URL among its variations, the avatar view keeps its
                // current visibility.
                if (image != null && VintageHelper.getImageUrl(image.variations) != null) {
                    RequestCreator requestCreator = Picasso.get().load(VintageHelper.getImageUrl(countryManager.user.image.variations));
                    requestCreator.fit();
                    requestCreator.centerCrop();
                    // The user placeholder is used both while loading and on error, so a failed
                    // download still shows a neutral avatar.
                    requestCreator.placeholder(PicassoHelper.getUserPlaceholderImage());
                    ImageTransformation profileImageTransformation = PicassoHelper.profileImageTransformation;
                    requestCreator.transform(profileImageTransformation);
                    requestCreator.error(PicassoHelper.getUserPlaceholderImage());
                    requestCreator.into(holder.avatarView, null);
                    holder.avatarView.setVisibility(View.VISIBLE);
                }
                // Content is shown and progress hidden in every case, including when no avatar is
                // loaded.
                AnimationUtils.showView(holder.contentView);
                holder.progressView.setVisibility(View.GONE);
                return;
            }
            case 13: {
                PostingCallback callback = (PostingCallback) this.target;
                // Only the first item of the array is used; it is inserted at the top as a
                // take-over band and the list scrolls there, while an empty array changes nothing.
                Object[] items = (Object[]) this.payload;
                if (items.length > 0) {
                    callback.owner.insertBandItem(0, SectionType.TAKE_OVER_EXPLORE, items[0]);
                    // The insertion is announced for position 0 to match where insertBandItem put
                    // the item.
                    callback.owner.notifyItemInserted(0);
                    callback.owner.recyclerView.smoothScrollToPosition(0);
                }
                return;
            }
            case 14: {
                // When the number-one-wine super card is the loaded section, pending campaigns
                // placed in or below the super cards are inserted at the loading position; the
                // trailing item is updated for any section type.
                StateCallback callback = (StateCallback) this.target;
                SectionType sectionType = (SectionType) this.payload;
                if (SectionType.SUPER_CARD_NUMBER_ONE_WINE.equals(sectionType)) {
                    ElbeVikAdapter adapter = callback.owner;
                    List<MerchandizingCampaign> list = adapter.pendingCampaigns;
                    // Locks on the adapter while walking its pending campaign list, so the scan
                    // and removals happen under the adapter's lock.
                    synchronized (adapter) {
                        if (!list.isEmpty()) {
                            Iterator<MerchandizingCampaign> iterator = list.iterator();
                            while (iterator.hasNext()) {
                                MerchandizingCampaign campaign = iterator.next();
                                MerchandizingConfig.Location location = campaign.config.location;
                                // A campaign without a location is skipped and stays pending.
                                if (location != null
                                        && (MerchandizingConfig.Section.IN_SUPERCARDS.equals(location.getSection())
                                        || MerchandizingConfig.Section.BELOW_SUPERCARDS.equals(campaign.config.location.getSection()))) {
                                    // Each matching campaign goes to the current loading position,
                                    // which is read again per campaign.
                                    adapter.insertCampaign(adapter.loadingPosition(), campaign);
                                    // Removing through the iterator takes the campaign out of the
                                    // pending list without breaking the ongoing iteration.
                                    iterator.remove();
                                }
                            }
                        }
                    }
                }
                // Runs after the campaign scan, whether or not any campaign was inserted.
                callback.owner.updateTrailingItem();
                return;
            }
            case 15: {
                // Clears the filter adapter's items, then rebinds the chip group for the same
                // binder.
                ChipsBinder.SelectionListener.UpdateTask task = (ChipsBinder.SelectionListener.UpdateTask) this.target;
                ChipGroup chipGroup = (ChipGroup) this.payload;
                try {
                    FilterBinder binder = task.this$1.this$0;
                    // Any exception while resetting the items is swallowed, so the chip rebinding
                    // below still runs.
                    binder.adapter.resetItems();
                    task.this$1.this$0.adapter.notifyDataSetChanged();
                } catch (Exception e) {}
                ChipsBinder.bindChips(task.this$1.this$0, chipGroup, true);
                return;
            }
            case 16: {
                VintageBackend vintageBackend = (VintageBackend) this.target;
                ImageView imageView = (ImageView) this.payload;
                // Loads the vintage thumbnail into the image view, cropped to fit, with a white
                // border and without the fade-in; a failed load shows the thumbnail placeholder.
                RequestCreator requestCreator = Picasso.get().load(VintageHelper.getThumbnailUrl(vintageBackend));
                requestCreator.error(R.drawable.thumbnail_placeholder);
                requestCreator.noFade();
                requestCreator.fit();
                requestCreator.centerCrop();
                ImageTransformation whiteBorderTransformation = PicassoHelper.whiteBorderTransformation;
                requestCreator.transform(whiteBorderTransformation);
                requestCreator.into(imageView, null);
                return;
            }
            case 17: {
                // Replaces the taste profile items with the new list and animates the change
                // through DiffUtil, then tells the fragment the update is done.
                BaseUPPFragment fragment = (BaseUPPFragment) this.target;
                List items = (List) this.payload;
                TasteProfileAdapter adapter = fragment.adapter;
                synchronized (adapter) {
                    // The diff is computed against the old items, before they are swapped out,
                    // with move detection enabled.
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new TasteProfileAdapter.TasteProfileDiffCallback(items,
                            adapter.getItems()), true);
                    synchronized (adapter) {
                        // The list is swapped before the diff is dispatched, so adapter callbacks
                        // triggered by the dispatch already see the new items.
                        adapter.items.clear();
                        adapter.items.addAll(items);
                    }
                    diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));
                }
                fragment.onItemsUpdated();
                return;
            }
            case 18: {
                MerchandizingManager.CampaignCallback campaignCallback = (MerchandizingManager.CampaignCallback) this.target;
                MerchandizingCampaign merchandizingCampaign = (MerchandizingCampaign) this.payload;
                // Forwards the loaded campaign to the callback unchanged.
                campaignCallback.onCampaignLoaded(merchandizingCampaign);
                return;
            }
            case 19: {
                MutableLiveData<User> liveData = (MutableLiveData<User>) this.target;
                UserBackend userBackend = (UserBackend) this.payload;
                // Converts the backend user and publishes it with postValue, which LiveData
                // delivers on the main thread, so this may run on any thread.
                liveData.postValue(LocationUtils.toUser(userBackend));
                return;
            }
            case 20: {
                FragmentActivity fragmentActivity = (FragmentActivity) this.target;
                // Blurs the given view group for the activity, with radius 10, sampling 2,
                // animated and computed asynchronously; any exception leaves the view unblurred.
                ViewGroup viewGroup = (ViewGroup) this.payload;
                try {
                    jp.wasabeef.blurry.Blurry.Composer builder = jp.wasabeef.blurry.Blurry.with(fragmentActivity);
                    builder.animate();
                    jp.wasabeef.blurry.Blurry.Composer settings = builder;
                    settings.radius(10);
                    settings.sampling(2);
                    builder.async();
                    builder.onto(viewGroup);
                } catch (Exception e) {}
                return;
            }
            case 21: {
                PopupWindow popup = (TooltipPopup) this.target;
                View anchor = (View) this.payload;
                // Shows the tooltip attached to the anchor's window, with gravity 0 and no x or y
                // offset.
                popup.showAtLocation(anchor, 0, 0, 0);
                return;
            }
            case 22: {
                // Chooses how to load vintage details from the saved state: a local user vintage
                // id wins, otherwise a vintage id is used.
                VintageDetailsViewModel viewModel = (VintageDetailsViewModel) this.target;
                SavedStateHandle handle = (SavedStateHandle) this.payload;
                System.currentTimeMillis();
                // When both keys are present only the local user vintage id is used; when neither
                // is present the action does nothing.
                if (handle.contains("LOCAL_USER_VINTAGE_ID")) {
                    Long localId = (Long) handle.get("LOCAL_USER_VINTAGE_ID");
                    if (localId != null) {
                        // The user vintage is stored on the view model even when null, so the
                        // current user vintage is cleared if the row is gone.
                        UserVintage userVintage = DaoOpenHelper.getUserVintageDao().load(localId);
                        viewModel.currentUserVintage = userVintage;
                        if (userVintage == null) {
                            // A missing local row is reported, and nothing is posted or synced.
                            CrashReporter.get().report(new Exception("User Vintage is gone from local DB..."));
                        } else {
                            viewModel.currentVintage = userVintage.getLocal_vintage();
                            viewModel.userVintageData.postValue(viewModel.currentUserVintage);
                            // Sync task kind 0 is started only after the user vintage has been
                            // posted.
                            viewModel.executor.execute(new VintageSyncTask(viewModel, 0));
                        }
                    }
                } else if (handle.contains("VINTAGE_ID")) {
                    Long vintageId = (Long) handle.get("VINTAGE_ID");
                    // Loads the vintage with the id from the saved state, which may be null.
                    Vintage vintage = DaoOpenHelper.getVintageDao().load(vintageId);
                    viewModel.currentVintage = vintage;
                    if (vintage == null) {
                        // A vintage not found locally is fetched through kind 23 on the executor,
                        // which is skipped when the id itself is null.
                        if (vintageId != null) {
                            viewModel.executor.execute(new DispatchRunnable(viewModel, vintageId));
                        }
                    } else {
                        viewModel.vintageData.postValue(vintage);
                        // A vintage found locally is posted first and then synced with task kind
                        // 1.
                        viewModel.executor.execute(new VintageSyncTask(viewModel, 1));
                    }
                }
                return;
            }
            case 23: {
                // Fetches details for the vintage id, then reloads the vintage from the local
                // database and loads its details with the second argument set to true.
                VintageDetailsViewModel viewModel = (VintageDetailsViewModel) this.target;
                Long vintageId = (Long) this.payload;
                viewModel.fetchVintageDetails(vintageId);
                // currentVintage is set from the database read just before loadVintageDetails
                // receives the same object.
                viewModel.loadVintageDetails(viewModel.currentVintage = DaoOpenHelper.getVintageDao().load(vintageId), true);
                return;
            }
            case 24: {
                // Builds share content from the view group, then scrolls the scroll view back to
                // the top, with the listener receiving the share content.
                FlurpActivity flurpActivity = (FlurpActivity) this.target;
                ViewGroup viewGroup = (ViewGroup) this.payload;
                ShareContent shareContent = new ShareContentBuilder().build(flurpActivity, viewGroup, 1);
                FlurpCollapseListener listener = new FlurpCollapseListener(flurpActivity, shareContent);
                // Animates scrollY from its current value to 0 over 500 ms with ease-in-out
                // timing.
                ObjectAnimator animator = ObjectAnimator.ofInt(flurpActivity.scrollView, "scrollY", new int[]{0}).setDuration(500L);
                animator.addListener(listener);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.start();
                return;
            }
            case 25: {
                // Shows the next child of the animator and schedules an identical action 2000 ms
                // later, so the header keeps cycling every two seconds.
                HeaderBinder rotator = (HeaderBinder) this.target;
                ViewAnimator viewAnimator = (ViewAnimator) this.payload;
                viewAnimator.showNext();
                // The follow-up is posted on the animator view itself, so it runs on that view's
                // thread.
                viewAnimator.postDelayed(new DispatchRunnable(rotator, viewAnimator), 2000L);
                return;
            }
            default: {
                // Kind 26 lands here: same two-second cycle as kind 25, with a PromoRotator as the
                // target.
                PromoRotator rotator = (PromoRotator) this.target;
                ViewAnimator viewAnimator = (ViewAnimator) this.payload;
                viewAnimator.showNext();
                viewAnimator.postDelayed(new DispatchRunnable(rotator, viewAnimator), 2000L);
                return;
            }
        }
    }

    /**
     * Overloads are told apart by parameter types, and each sets its own kind; two constructors
     * that share a target type, such as the region callback ones, differ only by payload type.
     */
    public DispatchRunnable(FragmentActivity target, ViewGroup payload) {
        kind = 20;
        this.target = target;
        this.payload = payload;
    }

    public DispatchRunnable(RegionBrowserActivity target, Intent payload) {
        kind = 2;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Region callback with a region body selects the UI display step of kind 4.
     */
    public DispatchRunnable(RegionPageDetailActivity.RegionCallback target, RegionBackend payload) {
        kind = 4;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Region callback with a raw response selects the save step of kind 3, which then builds the
     * kind 4 action itself.
     */
    public DispatchRunnable(RegionPageDetailActivity.RegionCallback target, Response payload) {
        kind = 3;
        this.target = target;
        this.payload = payload;
    }

    public DispatchRunnable(ShoppingCartActivity.CartsCallback target, ArrayList payload) {
        kind = 5;
        this.target = target;
        this.payload = payload;
    }

    public DispatchRunnable(StyleBrowserActivity target, Intent payload) {
        kind = 6;
        this.target = target;
        this.payload = payload;
    }

    public DispatchRunnable(IxdaTixSubscriptionManagementActivity target, PaymentMethodCreateParams payload) {
        kind = 8;
        this.target = target;
        this.payload = payload;
    }

    public DispatchRunnable(IxdaTixSubscriptionManagementActivity target, IxdaTixSubscriptionInfo payload) {
        kind = 7;
        this.target = target;
        this.payload = payload;
    }

    public DispatchRunnable(BaseUPPFragment target, List payload) {
        kind = 17;
        this.target = target;
        this.payload = payload;
    }

    public DispatchRunnable(VintageBackend target, ImageView payload) {
        kind = 16;
        this.target = target;
        this.payload = payload;
    }

    public DispatchRunnable(FlurpActivity target, ViewGroup payload) {
        kind = 24;
        this.target = target;
        this.payload = payload;
    }

    /**
     * An explore result selects the save step of kind 0, while a list selects the display step of
     * kind 1 below.
     */
    public DispatchRunnable(ExploreMatchesCallback target, ExploreResult payload) {
        kind = 0;
        this.target = target;
        this.payload = payload;
    }

    public DispatchRunnable(ExploreMatchesCallback target, List payload) {
        kind = 1;
        this.target = target;
        this.payload = payload;
    }

    public DispatchRunnable(IxdaTixManageCallback target, IxdaTixSubscriptionInfo payload) {
        kind = 9;
        this.target = target;
        this.payload = payload;
    }

    public DispatchRunnable(IxdaTixRetryCallback target, IxdaTixSubscriptionInfo payload) {
        kind = 10;
        this.target = target;
        this.payload = payload;
    }

    public DispatchRunnable(CountryManagerLoader target, CountryManagerViewHolder payload) {
        kind = 11;
        this.target = target;
        this.payload = payload;
    }

    public DispatchRunnable(PostingCallback target, Object[] payload) {
        kind = 13;
        this.target = target;
        this.payload = payload;
    }

    public DispatchRunnable(StateCallback target, SectionType payload) {
        kind = 14;
        this.target = target;
        this.payload = payload;
    }

    public DispatchRunnable(ChipsBinder.SelectionListener.UpdateTask target, ChipGroup payload) {
        kind = 15;
        this.target = target;
        this.payload = payload;
    }

    public DispatchRunnable(MerchandizingManager.CampaignCallback target, MerchandizingCampaign payload) {
        kind = 18;
        this.target = target;
        this.payload = payload;
    }

    public DispatchRunnable(TooltipPopup target, View payload) {
        kind = 21;
        this.target = target;
        this.payload = payload;
    }

    public DispatchRunnable(CountryManagerViewHolder target, CountryManager payload) {
        kind = 12;
        this.target = target;
        this.payload = payload;
    }

    /**
     * A saved state handle selects kind 22, which decides between the local user vintage and the
     * vintage id.
     */
    public DispatchRunnable(VintageDetailsViewModel target, SavedStateHandle payload) {
        kind = 22;
        this.target = target;
        this.payload = payload;
    }

    /**
     * A vintage id selects kind 23; kind 22 builds this one when the vintage is missing locally.
     */
    public DispatchRunnable(VintageDetailsViewModel target, Long payload) {
        kind = 23;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Used by kind 25 to repost itself; the target and animator stay the same for every repeat.
     */
    public DispatchRunnable(HeaderBinder target, ViewAnimator payload) {
        kind = 25;
        this.target = target;
        this.payload = payload;
    }

    public DispatchRunnable(MutableLiveData<User> target, UserBackend payload) {
        kind = 19;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 26 has no case of its own and runs the default branch of run().
     */
    public DispatchRunnable(PromoRotator target, ViewAnimator payload) {
        kind = 26;
        this.target = target;
        this.payload = payload;
    }
}
