/*
 * Routes clicks from many checkout, wine-detail, filter and profile views through one
 * View.OnClickListener type. Each constructor stores a handler object and an argument in untyped
 * final fields and records its own kind code. onClick switches on that code, casts both fields
 * back to the types that constructor accepted, and runs the matching action: launching an
 * activity, returning a result and finishing, updating adapter selection, or forwarding to a
 * listener. Nothing changes after construction, so one instance can be built at bind time and
 * clicked any number of times. Kind 29 has no case of its own and is handled by the default
 * branch.
 */
package app.click;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.activities.DisplayInfoActivity;
import com.soltator.activities.MyLogRelatedWines;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.activities.VintageComparisonActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.AddressResultsAdapter;
import com.soltator.checkout.activities.IcePackInfoActivity;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.checkout.fragments.PickupLocationFragment;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.fragments.FilterMerchantFragment;
import com.soltator.fragments.FilterSpecialFragment;
import com.soltator.fragments.InputZipCodeBottomSheetDialogFragment;
import com.soltator.fragments.ProfileHeaderAdapter;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.fragments.ZipCodeRequestCallback;
import com.soltator.jsonModels.AddressWSPayload;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Field;
import com.soltator.elbevik.activities.GrapePageDetailActivity;
import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.elbevik.activities.IxdaTixMainActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.IcePacksBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.OptionBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.restmanager.vivinomodels.ShippingOptionsBackend;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.search.SoltatorSearchView2;
import com.soltator.usercorrections.activities.EditWineActivity;

import app.address.AddressFinderViewModel;
import app.address.AddressLookupCoroutineKt;
import app.checkout.handlers.AddressResultsObserver;
import app.friends.BuyingOptionsAdapter;
import addresshandlers.AddressClickListener;
import app.listeners.SortComparators;
import app.navigation.ActivityNavigator;
import app.support2.ActivitySource;
import app.support2.CartBackendCache;
import app.support2.ExploreResultsIntentBuilder;
import app.support2.VintageDetailsIntentBuilder;
import app.support2.WishlistToggle;
import checkout.CheckoutOrder;
import checkout3.AddressFormHelper;
import org.greenrobot.greendao.DaoException;
import holders.CarrierServiceViewHolder;
import io.AnalyticsTracker;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.dispatch3.MultiTaskCallback;
import network.NetworkStatus;
import shipping.CarrierServiceAdapter;
import shipping.IcePackAdapter;
import shippingoptions.CarrierServiceListAdapter;
import shippingoptions.PickupLocationAdapter;
import shippingoptions.ShippingFieldAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import soltator.web.app.R;

/**
 * Thirty constructors map one to one onto kind codes 0 through 29. Adding a click action means
 * adding a constructor with an unused code and a matching case, because onClick relies on the code
 * to tell it the runtime types of handler and arg.
 */
public final class DispatchingClickListener implements View.OnClickListener {

    /**
     * The object that owns the action, usually an adapter, view holder, fragment or activity.
     * onClick casts it according to kind, so a handler of another type would fail with
     * ClassCastException.
     */
    public final Object handler;
    /**
     * Per-click data captured at construction: a model object, a view holder whose current
     * position is read at click time, a list, or a boxed id.
     */
    public final Object arg;
    /**
     * Selects the branch in onClick; each constructor sets it once, and the field is final.
     */
    public final int kind;

    /**
     * Kinds 23 and 22 both serve CarrierServiceListAdapter. This variant binds the service
     * directly, while the holder variant below resolves the service from the row position when
     * clicked.
     */
    public DispatchingClickListener(CarrierServiceListAdapter handler, CarrierService arg) {
        kind = 23;
        this.handler = handler;
        this.arg = arg;
    }
    public DispatchingClickListener(CarrierServiceListAdapter handler, CarrierServiceViewHolder arg) {
        kind = 22;
        this.handler = handler;
        this.arg = arg;
    }
    public DispatchingClickListener(ShippingFieldAdapter handler, ShippingFieldAdapter.ShippingFieldHolder arg) {
        kind = 21;
        this.handler = handler;
        this.arg = arg;
    }
    public DispatchingClickListener(PickupLocationAdapter handler, PickupLocationAdapter.PickupLocationHolder arg) {
        kind = 20;
        this.handler = handler;
        this.arg = arg;
    }
    public DispatchingClickListener(IcePackAdapter handler, IcePackAdapter.IcePackHolder arg) {
        kind = 19;
        this.handler = handler;
        this.arg = arg;
    }
    /**
     * Kind 17 captures the service at construction, while kind 18 below looks it up through the
     * holder's adapter position at click time.
     */
    public DispatchingClickListener(CarrierServiceAdapter handler, CarrierService arg) {
        kind = 17;
        this.handler = handler;
        this.arg = arg;
    }
    public DispatchingClickListener(CarrierServiceAdapter handler, CarrierServiceViewHolder arg) {
        kind = 18;
        this.handler = handler;
        this.arg = arg;
    }
    public DispatchingClickListener(BuyingOptionsAdapter handler, BuyingOptionsActivity.BuyingOptionSection arg) {
        kind = 12;
        this.handler = handler;
        this.arg = arg;
    }
    /**
     * Kinds 2 and 1 both end in ListSection.openComparison and differ only in how the section is
     * reached.
     */
    public DispatchingClickListener(ListSection.WineListAdapter handler, ListSection.WineListAdapter.WineViewHolder arg) {
        kind = 2;
        this.handler = handler;
        this.arg = arg;
    }
    public DispatchingClickListener(ListSection handler, ListSection.RecommendedVintagesViewHolder arg) {
        kind = 1;
        this.handler = handler;
        this.arg = arg;
    }
    public DispatchingClickListener(ListSection.WineListAdapter handler, WineHighlightBackend arg) {
        kind = 3;
        this.handler = handler;
        this.arg = arg;
    }
    public DispatchingClickListener(VintageDetailsPresenter handler, UserVintage arg) {
        kind = 9;
        this.handler = handler;
        this.arg = arg;
    }
    public DispatchingClickListener(OrderSummaryBaseActivity handler, CheckoutOrder arg) {
        kind = 16;
        this.handler = handler;
        this.arg = arg;
    }
    public DispatchingClickListener(IcePackInfoActivity handler, CartBackend arg) {
        kind = 15;
        this.handler = handler;
        this.arg = arg;
    }
    public DispatchingClickListener(AddressResultsAdapter handler, AddressResultsAdapter.AddressResultHolder arg) {
        kind = 14;
        this.handler = handler;
        this.arg = arg;
    }
    /**
     * Kind 13 needs the activity only as the context passed to the navigator together with the
     * user's id.
     */
    public DispatchingClickListener(FragmentActivity handler, User arg) {
        kind = 13;
        this.handler = handler;
        this.arg = arg;
    }
    public DispatchingClickListener(VintageComparisonAdapter handler, VintageComparisonAdapter.VintagePageViewHolder arg) {
        kind = 8;
        this.handler = handler;
        this.arg = arg;
    }
    public DispatchingClickListener(TasteCharacteristicsAdapter.FlavorAdapter handler, Flavor arg) {
        kind = 7;
        this.handler = handler;
        this.arg = arg;
    }
    /**
     * The list is untyped here; kind 6 passes it unchanged to the popup menu callback.
     */
    public DispatchingClickListener(TasteCharacteristicsAdapter handler, List arg) {
        kind = 6;
        this.handler = handler;
        this.arg = arg;
    }
    /**
     * For kind 5 the UserVintage handler may be null, in which case the Vintage argument drives
     * the wishlist change.
     */
    public DispatchingClickListener(UserVintage handler, Vintage arg) {
        kind = 5;
        this.handler = handler;
        this.arg = arg;
    }
    /**
     * Kind 4 expects a list of UserVintage entries holding at least one element.
     */
    public DispatchingClickListener(LogAdapter handler, List arg) {
        kind = 4;
        this.handler = handler;
        this.arg = arg;
    }
    public DispatchingClickListener(WineDetailFragment handler, WineDetailFragment.WineDetailWineryHolder arg) {
        kind = 11;
        this.handler = handler;
        this.arg = arg;
    }
    /**
     * Kind 10 carries a region id boxed as Long, which becomes the intent extra as is.
     */
    public DispatchingClickListener(WineDetailFragment handler, Long arg) {
        kind = 10;
        this.handler = handler;
        this.arg = arg;
    }
    /**
     * Kind 0 holds the view holder, whose itemView supplies the context for starting the grape
     * screen.
     */
    public DispatchingClickListener(GrapeListAdapter.GrapeViewHolder handler, Grape arg) {
        kind = 0;
        this.handler = handler;
        this.arg = arg;
    }

    /**
     * The ice pack adapter from the checkout3 package is a different type from the shipping
     * IcePackAdapter used by kind 19.
     */
    public DispatchingClickListener(checkout3.IcePackAdapter icePackAdapter, checkout3.IcePackAdapter.IcePackViewHolder icePackViewHolder) {
        kind = 25;
        handler = icePackAdapter;
        arg = icePackViewHolder;
    }

    public DispatchingClickListener(FilterMerchantFragment.MerchantFilterFragmentRef s, FilterMerchantFragment.MerchantFilterItem item) {
        kind = 26;
        handler = s;
        arg = item;
    }

    public DispatchingClickListener(FilterSpecialFragment.SpecialFilterFragmentRef s, FilterSpecialFragment.SpecialFilterItem item) {
        kind = 27;
        handler = s;
        arg = item;
    }

    /**
     * Kind 28 takes the address Field that describes the zip input, so its mask can be checked on
     * submit.
     */
    public DispatchingClickListener(InputZipCodeBottomSheetDialogFragment.ZipSubmitListener s, Field field) {
        kind = 28;
        handler = s;
        arg = field;
    }

    public DispatchingClickListener(ProfileHeaderAdapter s, IxdaTix club) {
        kind = 29;
        handler = s;
        arg = club;
    }

    /**
     * Kind 24 requires the fragment to be attached when clicked, because onClick reaches its
     * activity through getActivity().
     */
    public DispatchingClickListener(PickupLocationFragment s, PickupLocation location) {
        kind = 24;
        handler = s;
        arg = location;
    }

    /**
     * Every case returns right after its action, so no branch falls through into another.
     */
    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                GrapeListAdapter.GrapeViewHolder grapeViewHolder = (GrapeListAdapter.GrapeViewHolder) handler;
                Grape grape = (Grape) arg;
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_GRAPES);
                // The analytics event is recorded first. The grape screen is then opened with the
                // holder's own item view context and receives the grape id under "object_id".
                Intent intent = new Intent(grapeViewHolder.itemView.getContext(), GrapePageDetailActivity.class);
                intent.putExtra("object_id", grape.getId());
                grapeViewHolder.itemView.getContext().startActivity(intent);
                return;
            }
            case 1: {
                ListSection ls = (ListSection) handler;
                ListSection.RecommendedVintagesViewHolder wh0 = (ListSection.RecommendedVintagesViewHolder) arg;
                // Cases 1 and 2 both open the comparison for the clicked row's itemView. Case 2
                // reaches the section through the adapter's listSection field.
                ls.openComparison(wh0.itemView);
                return;
            }
            case 2: {
                ListSection.WineListAdapter wsa0 = (ListSection.WineListAdapter) handler;
                ListSection.WineListAdapter.WineViewHolder wsh = (ListSection.WineListAdapter.WineViewHolder) arg;
                wsa0.listSection.openComparison(wsh.itemView);
                return;
            }
            case 3: {
                ListSection.WineListAdapter wsa = (ListSection.WineListAdapter) handler;
                WineHighlightBackend wh = (WineHighlightBackend) arg;
                long vintageId = wh.vintage_id;
                // The highlight's vintage id fills two argument slots. The bottom sheet is shown
                // on the fragment manager of the activity that hosts the list section.
                QuantityPickerBottomSheetDialogFragment fragment = QuantityPickerBottomSheetDialogFragment.newInstanceForBottleCount(null,
                        vintageId, vintageId, null, 25);
                fragment.show(wsa.listSection.activity.getSupportFragmentManager(), fragment.getTag());
                return;
            }
            case 4: {
                LogAdapter la = (LogAdapter) handler;
                List ll = (List) arg;
                // The first entry is read before the size check, so the list must hold at least
                // one UserVintage. A single entry opens the vintage details screen; more than one
                // opens the related-wines list.
                UserVintage vintage = (UserVintage) ll.get(0);
                if (ll.size() == 1) {
                    AppCompatActivity context = (AppCompatActivity) v.getContext();
                    VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(context);
                    builder.withUserVintage(vintage);
                    builder.source = ActivitySource.MYLOG;
                    builder.launch();
                } else {
                    Intent intent = new Intent(v.getContext(), MyLogRelatedWines.class);
                    String vintageYear;
                    // Local corrections take precedence over the stored vintage for both the year
                    // and the wine name, but only when the corrected value is non-empty.
                    if (vintage.getLocal_corrections() != null
                            && !TextUtils.isEmpty(vintage.getLocal_corrections().getVintage_year())) {
                        vintageYear = vintage.getLocal_corrections().getVintage_year();
                    } else {
                        vintageYear = vintage.getLocal_vintage().getYear();
                    }
                    String wineName = null;
                    if (vintage.getLocal_corrections() != null
                            && !TextUtils.isEmpty(vintage.getLocal_corrections().getWine_name())) {
                        wineName = vintage.getLocal_corrections().getWine_name();
                    } else if (vintage.getLocal_vintage().getLocal_wine() != null) {
                        wineName = vintage.getLocal_vintage().getLocal_wine().getName();
                    }
                    // The title joins name and year with a space. For example, name "Rioja" and
                    // year "2015" give "Rioja 2015", while an empty or null year leaves just
                    // "Rioja".
                    intent.putExtra("title", !TextUtils.isEmpty(vintageYear) ? wineName + " " + vintageYear : wineName);
                    intent.putExtra("arg_vintage_detail_type", VintageDetailsActivity.DetailType.TYPE_LOG_WISHLIST_OTHER);
                    intent.putExtra("VINTAGE_ID", vintage.getVintage_id());
                    Vintage localVintage = vintage.getLocal_vintage();
                    // The wine id extra is added only when both the local vintage and its wine are
                    // present.
                    if (localVintage != null && localVintage.getLocal_wine() != null) {
                        intent.putExtra("wine_id", localVintage.getLocal_wine().getId());
                    }
                    // Started for a result with request code 2010 from the adapter's activity, so
                    // that activity's onActivityResult receives the outcome.
                    la.activity.startActivityForResult(intent, 2010);
                }
                return;
            }
            case 5: {
                UserVintage userVintage = (UserVintage) handler;
                Vintage vintage = (Vintage) arg;
                // With no UserVintage, the toggle is built from the plain Vintage, with a null
                // second argument and a false flag.
                if (userVintage != null) {
                    new WishlistToggle(userVintage).applyWishlist();
                } else {
                    new WishlistToggle(vintage, null, false).applyWishlist();
                }
                return;
            }
            case 6: {
                TasteCharacteristicsAdapter tca = (TasteCharacteristicsAdapter) handler;
                List uvs = (List) arg;
                // The popup is anchored to the clicked view. The whole menu resource is inflated,
                // then showMenuItem is called for the entries to present.
                PopupMenu popupMenu = new PopupMenu(tca.context, v, 0);
                Menu menu = popupMenu.getMenu();
                popupMenu.getMenuInflater().inflate(R.menu.taste_characteristics_actions, menu);
                // Exactly one of show_average and show_my_input is offered, depending on whether
                // the user has entered their own taste input. Edit and delete are offered in both
                // cases.
                if (tca.state.hasUserInput) {
                    tca.showMenuItem(menu, R.id.show_average);
                } else {
                    tca.showMenuItem(menu, R.id.show_my_input);
                }
                tca.showMenuItem(menu, R.id.edit);
                tca.showMenuItem(menu, R.id.delete);
                // Menu item clicks go to MultiTaskCallback, which receives the same adapter and
                // list this listener was built with.
                popupMenu.setOnMenuItemClickListener(new MultiTaskCallback(tca, uvs));
                popupMenu.show();
                return;
            }
            case 7: {
                TasteCharacteristicsAdapter.FlavorAdapter flavorAdapterRef = (TasteCharacteristicsAdapter.FlavorAdapter) handler;
                Flavor flavor = (Flavor) arg;
                Intent intent = new Intent(flavorAdapterRef.context, ReviewsByTasteActivity.class);
                // The adapter's host must be a VintageDetailsActivity, because the wine id is read
                // through that cast. The clicked flavor travels alongside it as an extra.
                intent.putExtra("wine_id", ((VintageDetailsActivity) flavorAdapterRef.adapter.host).getWineId());
                intent.putExtra("selected_flavor", flavor);
                flavorAdapterRef.context.startActivity(intent);
                return;
            }
            case 8: {
                VintageComparisonAdapter vca = (VintageComparisonAdapter) handler;
                VintageComparisonAdapter.VintagePageViewHolder vph = (VintageComparisonAdapter.VintagePageViewHolder) arg;
                Intent intent = new Intent(vca.context, VintageComparisonActivity.class);
                // The adapter's context must implement VintageDetailsPresenter.Host.
                intent.putExtra("ARG_CURRENT_VINTAGE_ID", ((VintageDetailsPresenter.Host) vca.context).getVintageId());
                intent.putExtra("ARG_WINE_ID", vca.wineId);
                // The comparison screen gets three extras: the host's current vintage id, the
                // adapter's wine id, and the tab position selected in the clicked page at the
                // moment of the click.
                intent.putExtra("ARG_SELECTED_TAB", vph.tabLayout.getSelectedTabPosition());
                vca.context.startActivity(intent);
                return;
            }
            case 9: {
                VintageDetailsPresenter dps = (VintageDetailsPresenter) handler;
                UserVintage uv = (UserVintage) arg;
                try {
                    // The user vintage is refreshed from the database first. If that throws
                    // DaoException, the error is logged and the hosting activity is finished, so
                    // no edit screen opens.
                    uv.refresh();
                } catch (DaoException e) {
                    Log.e("u0", "DaoException: " + e);
                    dps.activity.supportFinishAfterTransition();
                    return;
                }
                // Editing requires a network connection and a record with a non-null id; otherwise
                // the click does nothing beyond the refresh.
                if (NetworkStatus.isConnected() && uv.getId() != null) {
                    // The "From" property is "Scan" only when the activity's FROM_SCREEN extra
                    // equals ActivitySource.SCAN. A missing extra or any other source reports
                    // "Wine list".
                    AnalyticsTracker.getInstance()
                            .track(AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_EDIT, "Vintage id", uv.getVintage_id(), "From",
                            ActivitySource.SCAN.equals(dps.activity.getIntent().getSerializableExtra("FROM_SCREEN")) ? "Scan"
                            : "Wine list");
                    Intent intent = new Intent(dps.activity, EditWineActivity.class);
                    // The edit screen receives the local row id rather than the vintage id. It is
                    // started with request code 2005, so the details activity gets its result.
                    intent.putExtra("LOCAL_USER_VINTAGE_ID", uv.getLocal_id());
                    dps.activity.startActivityForResult(intent, 2005);
                }
                return;
            }
            case 10: {
                WineDetailFragment dtf = (WineDetailFragment) handler;
                Long regionId = (Long) arg;
                Intent intent = new Intent(dtf.context, RegionPageDetailActivity.class);
                // Region ids use the same "object_id" extra key as the grape screen in case 0.
                intent.putExtra("object_id", regionId);
                dtf.context.startActivity(intent);
                return;
            }
            case 11: {
                WineDetailFragment dfs = (WineDetailFragment) handler;
                WineDetailFragment.WineDetailWineryHolder wineDetailWineryHolder = (WineDetailFragment.WineDetailWineryHolder) arg;
                Serializable[] properties = {"Button", "Learn more"};
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_WINERY, properties);
                // The intent is built with the winery holder's item view context but started
                // through the fragment's context. It carries the fragment's winery name and
                // description as HEADING and DETAIL.
                Intent intent = new Intent(wineDetailWineryHolder.itemView.getContext(), DisplayInfoActivity.class);
                intent.putExtra("HEADING", dfs.winery.getName());
                intent.putExtra("DETAIL", dfs.winery.getDescription());
                dfs.context.startActivity(intent);
                return;
            }
            case 12: {
                BuyingOptionsAdapter boa = (BuyingOptionsAdapter) handler;
                BuyingOptionsActivity.BuyingOptionSection bos = (BuyingOptionsActivity.BuyingOptionSection) arg;
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.BUYING_OPTIONS_BUTTON_SHOW_ONLINE_SHOPS);
                // Locks the section object while its sections map is walked and modified, so two
                // such updates synchronized on the same object cannot interleave.
                synchronized (bos) {
                    // Walk the sections to find the one containing the clicked row and remove it there.
                    int adapterPosition = boa.getAdapterPosition();
                    // The adapter position counts across all sections in map iteration order, and
                    // each section's size is subtracted until the position falls inside one. For
                    // example, with sizes 3 and 4 and position 5, the first section is skipped, 2
                    // remains, and index 2 of the second section is removed.
                    for (Map.Entry<BuyingOptionsActivity.SectionType, List<BuyingOptionsActivity.SectionItem>> entry : bos.sections.entrySet()) {
                        int size = entry.getValue().size();
                        if (adapterPosition < size && adapterPosition >= 0) {
                            entry.getValue().remove(adapterPosition);
                            bos.notifyItemRemoved(boa.getAdapterPosition());
                            break;
                        }
                        // A negative position never satisfies the range check and only becomes
                        // more negative, so nothing is removed when the row has no valid position.
                        adapterPosition -= size;
                    }
                }
                // After the walk, a merchant count and sort-by row is added and the section is
                // expanded. Both happen even when no row was removed.
                bos.addItem(new BuyingOptionsActivity.SectionItem(BuyingOptionsActivity.SectionType.MERCHANT_COUNT_AND_SORT_BY,
                        R.layout.buying_option_merchant_count_and_sorting_option, null), true);
                bos.setExpanded(true);
                return;
            }
            case 13: {
                FragmentActivity fragmentActivity = (FragmentActivity) handler;
                User user = (User) arg;
                ActivityNavigator.openUserProfile(fragmentActivity, user.getId());
                return;
            }
            case 14: {
                AddressResultsAdapter ara = (AddressResultsAdapter) handler;
                AddressResultsAdapter.AddressResultHolder addressResultHolder = (AddressResultsAdapter.AddressResultHolder) arg;
                // The payload is looked up by the holder's current adapter position. The activity
                // is reached by casting the adapter's listener to AddressClickListener, which must
                // be its runtime type.
                AddressWSPayload payload = ara.results.get(addressResultHolder.getAdapterPosition());
                AddressFinderActivity activity = ((AddressClickListener) ara.listener).activity;
                // Without an address_id the result is not a final address. A result with no type
                // but a drilldown id triggers a new search with the current query text and that
                // drilldown id. Anything else stores the type as the pending query and puts the
                // display text into the search view.
                if (payload.address_id == null) {
                    String addressType = payload.address_type;
                    if (addressType == null && payload.drilldown_id != null) {
                        activity.addressSearcher.requestAddress(((SoltatorSearchView2) activity.binding.searchView).getQuery().toString(), null, payload.drilldown_id);
                    } else {
                        activity.pendingQuery = addressType;
                        ((SoltatorSearchView2) activity.binding.searchView).setQuery(payload.display_text, false);
                    }
                } else {
                    // A final address first records the selection event against the activity's
                    // cart.
                    AddressFormHelper.trackEvent(activity.cart, AnalyticsTracker.AnalyticsEvent.SOLTATOR_CHECKOUT_ADDRESS_FINDER_SELECT);
                    // In return-address mode, only the display text goes back as the "address"
                    // extra and the finder closes; no lookup is started.
                    if (activity.returnAddress) {
                        Intent intent = new Intent();
                        intent.putExtra("address", payload.display_text);
                        activity.setResult(-1, intent);
                        activity.supportFinishAfterTransition();
                    } else {
                        // Otherwise loading is shown, and the shipping country comes from the cart
                        // when one exists and from the activity's own field when not. The address
                        // id is then resolved by the lookup coroutine.
                        activity.setLoading(true);
                        AddressFinderViewModel viewModel = activity.viewModel;
                        CartBackend cart = activity.cart;
                        String shippingCountry;
                        if (cart != null) {
                            shippingCountry = cart.shipping_country;
                        } else {
                            shippingCountry = activity.shippingCountry;
                        }
                        String addressId = payload.address_id;
                        AddressLookupCoroutineKt.addressLookupCoroutine(viewModel, shippingCountry, addressId);
                        // The observer is registered after the lookup starts, with the activity as
                        // its owner, and AddressResultsObserver receives the activity and the
                        // value 1.
                        viewModel.getPrefillResult().observe(activity, new AddressResultsObserver(activity, 1));
                    }
                }
                return;
            }
            case 15: {
                IcePackInfoActivity ipa = (IcePackInfoActivity) handler;
                CartBackend cartBackend = (CartBackend) arg;
                Intent intent = new Intent();
                // Sends back the cart id and an accepted flag of true under result code -1, then
                // closes the info screen.
                intent.putExtra("ARG_SHOPPING_CART_ID", cartBackend.id);
                intent.putExtra("ARG_ICE_PACK_ACCEPTED", true);
                ipa.setResult(-1, intent);
                ipa.supportFinishAfterTransition();
                return;
            }
            case 16: {
                OrderSummaryBaseActivity orderSummaryBaseActivity = (OrderSummaryBaseActivity) handler;
                CheckoutOrder checkoutOrder = (CheckoutOrder) arg;
                CartBackend cart = orderSummaryBaseActivity.getCartBackend();
                // The order always takes the current cart, even a null one. Amounts, the payment
                // URL built from the cart id, and the id itself are applied only when a cart
                // exists.
                checkoutOrder.cart = cart;
                if (cart != null) {
                    checkoutOrder.applyOrderDetails(cart.total_amount, cart.coupon_discount, CheckoutOrder.buildPaymentUrl(cart.id), cart.id);
                }
                // The network check comes after the order is filled. An offline click therefore
                // shows the no-network dialog and leaves the order populated but not submitted.
                if (!NetworkStatus.isConnected()) {
                    orderSummaryBaseActivity.showErrorDialog(orderSummaryBaseActivity.getString(com.soltator.checkout.R.string.no_network));
                } else {
                    orderSummaryBaseActivity.submitOrder(checkoutOrder);
                }
                return;
            }
            case 17: {
                CarrierServiceAdapter csa = (CarrierServiceAdapter) handler;
                CarrierService carrierService = (CarrierService) arg;
                // Kind 17 forwards the service captured at bind time without comparing it with the
                // current selection.
                csa.listener.onCarrierServiceSelected(carrierService);
                return;
            }
            case 18: {
                CarrierServiceAdapter carrierServiceAdapter1 = (CarrierServiceAdapter) handler;
                CarrierServiceViewHolder carrierServiceViewHolder = (CarrierServiceViewHolder) arg;
                CarrierService service = carrierServiceAdapter1.services.get(carrierServiceViewHolder.getAdapterPosition());
                // The listener is told only when the clicked service's system id differs from the
                // selected option's, so clicking the already selected service does nothing.
                if (!service.carrierServiceSystemId.equals(carrierServiceAdapter1.selectedOption.carrier_service_system_id)) {
                    carrierServiceAdapter1.listener.onCarrierServiceSelected(service);
                }
                return;
            }
            case 19: {
                IcePackAdapter ia = (IcePackAdapter) handler;
                IcePackAdapter.IcePackHolder icePackHolder = (IcePackAdapter.IcePackHolder) arg;
                // Selection is single. Every item is cleared, the clicked order is marked, and the
                // whole range is notified with a non-null payload, which RecyclerView passes to
                // the payload form of onBindViewHolder.
                CheckoutOrder order = ia.getItem(icePackHolder.getAdapterPosition());
                ia.clearSelection();
                order.selected = true;
                ia.notifyItemRangeChanged(0, ia.getItemCount(), new Object());
                AddressFormat addressFormat = ia.addressFormat;
                // The address format is applied to the chosen order only when the adapter has one.
                // Without it, the selection changes but nothing further is computed.
                if (addressFormat != null) {
                    order.applyAddressFormat(ia.context, ia.cart, ia.shippingCountry, ia.fieldValues, addressFormat, ia.listener);
                }
                return;
            }
            case 20: {
                PickupLocationAdapter pla = (PickupLocationAdapter) handler;
                PickupLocationAdapter.PickupLocationHolder pickupLocationHolder = (PickupLocationAdapter.PickupLocationHolder) arg;
                // positionMapper converts the binding adapter position into an index into options
                // before the lookup.
                OptionBackend option = pla.options.get(pla.positionMapper.toItemIndex(pickupLocationHolder.getBindingAdapterPosition()));
                // An option whose id is Integer.MAX_VALUE opens the delivery instructions dialog
                // with its name and keeps the screen open. Any other option is returned as
                // ARG_SELECTED_OPTION and the activity finishes.
                if (option.id == Integer.MAX_VALUE) {
                    AddressFormHelper.openDeliveryInstructionsDialog(pla.activity, option.name);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("ARG_SELECTED_OPTION", option);
                    pla.activity.setResult(-1, intent);
                    pla.activity.finish();
                }
                return;
            }
            case 21: {
                ShippingFieldAdapter sfa = (ShippingFieldAdapter) handler;
                ShippingFieldAdapter.ShippingFieldHolder shippingFieldHolder = (ShippingFieldAdapter.ShippingFieldHolder) arg;
                // Each item is a map. The result carries the adapter's field key and a key from
                // the clicked item's map under result code -1, then the activity closes.
                for (String selectedKey : sfa.items.get(sfa.positionMapper.toItemIndex(shippingFieldHolder.getAdapterPosition())).keySet()) {
                    Intent intent = new Intent();
                    intent.putExtra("ARG_FIELD_KEY", sfa.fieldKey);
                    intent.putExtra("ARG_SELECTED_KEY", selectedKey);
                    sfa.activity.setResult(-1, intent);
                    sfa.activity.supportFinishAfterTransition();
                }
                return;
            }
            case 22: {
                CarrierServiceListAdapter csla = (CarrierServiceListAdapter) handler;
                CarrierServiceViewHolder csvh = (CarrierServiceViewHolder) arg;
                // Same selection rule as kind 18, but the holder position passes through
                // positionMapper before services is indexed.
                CarrierService service = csla.services.get(csla.positionMapper.toItemIndex(csvh.getAdapterPosition()));
                if (!service.carrierServiceSystemId.equals(csla.selectedOption.carrier_service_system_id)) {
                    csla.listener.onCarrierServiceSelected(service);
                }
                return;
            }
            case 23: {
                CarrierServiceListAdapter csl = (CarrierServiceListAdapter) handler;
                CarrierService carrierService1 = (CarrierService) arg;
                // Like kind 17, the bound service is forwarded without checking the current
                // selection.
                csl.listener.onCarrierServiceSelected(carrierService1);
                return;
            }
            case 24: {
                PickupLocationFragment plf = (PickupLocationFragment) handler;
                PickupLocation pickupLocation = (PickupLocation) arg;
                // Records the selection with the location id, then returns the PickupLocation as
                // "pickup_location" and closes the fragment's host activity.
                AnalyticsTracker.getInstance()
                        .track(AnalyticsTracker.AnalyticsEvent.CHECKOUT_PICKUP_LOCATIONS_ACTION, "Type", "Select location", "Location ID",
                        pickupLocation.id);
                Intent intent = new Intent();
                intent.putExtra("pickup_location", pickupLocation);
                plf.getActivity().setResult(-1, intent);
                plf.getActivity().supportFinishAfterTransition();
                return;
            }
            case 25: {
                checkout3.IcePackAdapter icePackAdapter = (checkout3.IcePackAdapter) handler;
                checkout3.IcePackAdapter.IcePackViewHolder icePackViewHolder = (checkout3.IcePackAdapter.IcePackViewHolder) arg;
                // When the cart's bottle count is not covered, the switch is left unchanged and a
                // toast may report a bottle ceiling. Otherwise the switch is toggled and its new
                // state reported.
                if (icePackAdapter.isBottleCountUncovered()) {
                    // The cart comes from the cache by the adapter's cart id and must be present.
                    // Each later link from merchant down to prices may be null, and any null ends
                    // the click silently.
                    CartBackend cart = CartBackendCache.getCart(icePackAdapter.cartId);
                    int totalBottleCount = cart.total_bottle_count;
                    MerchantBackend merchant = cart.merchant;
                    if (merchant != null) {
                        ShippingOptionsBackend shippingOptions = merchant.shipping_options;
                        if (shippingOptions != null) {
                            IcePacksBackend icePacks = shippingOptions.ice_packs;
                            if (icePacks != null) {
                                List prices = icePacks.prices;
                                if (prices != null) {
                                    // Collections.sort reorders the cart's own price list in
                                    // place, so the cached cart keeps the BOTTLES_ORDER ordering
                                    // afterwards.
                                    Collections.sort(prices, SortComparators.BOTTLES_ORDER);
                                    // Last price tier whose bottle ceiling the cart reaches.
                                    IcePacksBackend.Price price = null;
                                    // The loop keeps the last match in sorted order. For ceilings
                                    // 6, 12 and 18 in that order and 14 bottles, tiers 6 and 12
                                    // match and 12 is kept.
                                    for (IcePacksBackend.Price candidate : (List<IcePacksBackend.Price>) prices) {
                                        if (totalBottleCount >= candidate.bottles_ceiling) {
                                            price = candidate;
                                        }
                                    }
                                    if (price != null) {
                                        int bottlesCeiling = price.bottles_ceiling;
                                        // A tier with a ceiling of zero or less produces no
                                        // message; a positive ceiling is formatted into the
                                        // ice_packs_bottles_ceiling string.
                                        if (bottlesCeiling > 0) {
                                            Context context = icePackAdapter.context;
                                            Toast.makeText(context,
                                                    context.getString(com.soltator.checkout.R.string.ice_packs_bottles_ceiling,
                                                    Integer.valueOf(bottlesCeiling)), 0).show();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // The switch is toggled first, so isChecked already reflects the new state
                    // when the listener is called.
                    icePackViewHolder.iceSwitch.toggle();
                    icePackAdapter.listener.onIcePacksChanged(icePackViewHolder.iceSwitch.isChecked());
                }
                return;
            }
            case 26: {
                FilterMerchantFragment.MerchantFilterFragmentRef merchantFilterFragmentRef = (FilterMerchantFragment.MerchantFilterFragmentRef) handler;
                FilterMerchantFragment.MerchantFilterItem merchantFilterItem = (FilterMerchantFragment.MerchantFilterItem) arg;
                // The merchant id is parsed from the facet's string id at the row's binding
                // position, so a non-numeric id throws NumberFormatException.
                long merchantId = Long.parseLong(merchantFilterFragmentRef.facet.ids.get(merchantFilterItem.getBindingAdapterPosition()));
                // Every filter of the current search is copied onto the builder unchanged; only
                // the merchant is set to the clicked one, in both merchantId and facetMerchantId.
                WineExplorerSearch search = merchantFilterFragmentRef.fragment.searchHolder.getSearch();
                ArrayList<Long> dorvoTroIds = search.getWine_style_ids();
                ArrayList<Long> regionIds = search.getRegion_ids();
                ArrayList<Long> bottleSizeIds = search.getBottle_size_ids();
                ArrayList<WineType> wineTypes = search.getWine_types();
                ArrayList<String> countryCodes = search.getCountry_codes();
                ArrayList<Long> grapeIds = search.getGrape_ids();
                ArrayList<Long> foodPairingIds = search.getFood_pairing_ids();
                Float averageRating = search.getAverage_rating();
                ArrayList<Integer> wineYears = search.getWine_years();
                Boolean wsa = search.getWsa();
                Integer wsaYear = search.getWsa_year();
                Boolean natural = search.getNatural();
                Float priceRangeMinimum = search.getPrice_range_minimum();
                Float priceRangeMaximum = search.getPrice_range_maximum();
                FragmentActivity activity = merchantFilterFragmentRef.fragment.getActivity();
                ExploreResultsIntentBuilder builder = new ExploreResultsIntentBuilder(activity);
                builder.styleIds = dorvoTroIds;
                builder.wineTypes = wineTypes;
                builder.countries = countryCodes;
                builder.grapeIds = grapeIds;
                builder.foodIds = foodPairingIds;
                builder.regionIds = regionIds;
                builder.bottleSizeIds = bottleSizeIds;
                builder.merchantId = merchantId;
                builder.facetMerchantId = merchantId;
                builder.minRating = averageRating;
                builder.wineYears = wineYears;
                builder.wsa = wsa;
                builder.wsaYear = wsaYear;
                builder.natural = natural;
                builder.priceMin = priceRangeMinimum;
                builder.priceMax = priceRangeMaximum;
                // The full search object is passed as well. Its currency code becomes a
                // java.util.Currency, whose getInstance rejects an unknown code with
                // IllegalArgumentException before launch runs.
                builder.weSearch = search;
                builder.recentHistoryCurrency = java.util.Currency.getInstance(search.getCurrency());
                builder.flags = 268435456;
                builder.launch();
                // Analytics runs after the launch. The value is the merchant's name when the
                // fragment's merchant map holds the id, and the numeric id otherwise.
                Merchant merchant = merchantFilterFragmentRef.merchants.get(merchantId);
                AnalyticsTracker.getInstance()
                        .track(AnalyticsTracker.AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_FILTER_VALUE, "Filter", "Merchant", "Value",
                        merchant != null ? merchant.getName() : Long.valueOf(merchantId));
                return;
            }
            case 27: {
                FilterSpecialFragment.SpecialFilterFragmentRef spc = (FilterSpecialFragment.SpecialFilterFragmentRef) handler;
                FilterSpecialFragment.SpecialFilterItem specialFilterItem = (FilterSpecialFragment.SpecialFilterItem) arg;
                int adapterPosition = specialFilterItem.getAdapterPosition();
                // The first row clears the selection.
                if (adapterPosition == 0) {
                    spc.onValueSelected(null);
                } else {
                    // Other rows are shifted by one, so position 3 selects values.get(2), which is
                    // converted with intValue before being passed on.
                    spc.onValueSelected(spc.values.get(adapterPosition - 1).intValue());
                }
                return;
            }
            case 28: {
                InputZipCodeBottomSheetDialogFragment.ZipSubmitListener zsl = (InputZipCodeBottomSheetDialogFragment.ZipSubmitListener) handler;
                Field field = (Field) arg;
                // The zip text is read from the fragment's input layout. A validation error is
                // shown on that layout and stops the submit.
                String zipCode = zsl.fragment.zipLayout.getEditText().getText().toString();
                boolean invalid = true;
                if (TextUtils.isEmpty(zipCode)) {
                    InputZipCodeBottomSheetDialogFragment fragment = zsl.fragment;
                    fragment.zipLayout.setError(fragment.getString(com.soltator.views.R.string.required));
                } else if (!TextUtils.isEmpty(field.mask) && field.mask.length() != zipCode.length()) {
                    InputZipCodeBottomSheetDialogFragment fragment = zsl.fragment;
                    fragment.zipLayout.setError(fragment.getString(com.soltator.views.R.string.error_required_format, field.mask));
                } else {
                    invalid = false;
                }
                if (!invalid) {
                    String countryCode = zsl.fragment.countryCode;
                    // A zip for the country saved in preferences under "pref_key_country" is
                    // validated through CartBackendCache, with the progress container shown and a
                    // ZipCodeRequestCallback. A null or different country goes to lookupZip
                    // instead.
                    if (countryCode != null && countryCode.equals(CoreApplication.instance.getPreferences().getString("pref_key_country", null))) {
                        zsl.fragment.progressContainer.setVisibility(View.VISIBLE);
                        CartBackendCache.validateAddressField(zsl.fragment.getActivity(), zsl.fragment.countryCode, "zip", zipCode, null,
                                new ZipCodeRequestCallback(zsl, zipCode));
                    } else {
                        InputZipCodeBottomSheetDialogFragment.lookupZip(zsl.fragment, zipCode);
                    }
                }
                return;
            }
            // Kind 29, and any code without a case, lands here, so the handler must be a
            // ProfileHeaderAdapter and the arg an IxdaTix.
            default: {
                ProfileHeaderAdapter s = (ProfileHeaderAdapter) handler;
                IxdaTix club = (IxdaTix) arg;
                Serializable[] properties = {"Band type", "Wine Club", "Club ID", club.id, "Action", "Join"};
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.PROFILE_BAND_ACTION, properties);
                // Analytics records the club id with a Join action. The club is sent both by id
                // and as the whole object, and the intent is built with the fragment's context but
                // started from its activity.
                Intent intent = new Intent(s.fragment.getContext(), IxdaTixMainActivity.class);
                intent.putExtra("wine_club_id", club.id);
                intent.putExtra("wine_club", club);
                s.fragment.getActivity().startActivity(intent);
                return;
            }
        }
    }
}
