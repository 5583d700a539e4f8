/*
 * Lets the user find a delivery, recipient or pickup address during checkout by typing a query or
 * using the device location, then returns the collected order data to the caller. onCreate binds
 * and checks every view and reads the launching extras, finishing at once without extras or a
 * country code. It then picks one of three text modes and wires the search box to an
 * AddressFinderClient, which setupSearchClient builds for the cart's country; its results reach
 * the screen through the view model. Location lookups go through LocationFinder, whose outcomes
 * arrive in onRequestPermissionsResult and onActivityResult. A result from request 1003 fills
 * purchaseOrder, addressIntentData and card, and finishWithResult hands these back with RESULT_OK.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.jsonModels.address.AutocompleteFinder;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.search.SoltatorSearchView2;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import app.address.AddressFinderViewModel;
import addressfinder.AddressResultsCallback;

import addressform.AddressFormValues;

import addresshandlers.AddressClickListener;
import app.listeners.DispatchTask;

import ui.binding.ResultsLayoutBinding;

import app.support2.AddressFinderClient;
import app.support2.CartBackendCache;
import app.support2.SharedHolder;

import checkout3.AddressFormHelper;
import checkout3.LocationFinder;
import checkout3.DeliveryOptions;

import network.NetworkStatus;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.checkout.handlers.AddressFinderCallback;
import app.checkout.handlers.AddressResultsObserver;
import finderhandlers.FinderClickListener;
import finderhandlers.PickupSetupTask;

import io.AnalyticsTracker;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import androidx.core.content.ContextCompat;

import viewutils.ViewFinder;

public class AddressFinderActivity extends BaseActivity {

    public static final int DEFAULT_ID = 0;
    public ResultsLayoutBinding binding;

    public LocationFinder locationPermissionHelper;
    public AutocompleteFinder autocompleteFinder;
    public AddressFinderClient addressSearcher;
    public AddressResultsAdapter addressAdapter;
    public AddressFinderViewModel viewModel;

    /**
     * pendingQuery is sent along with the next non-empty query and then cleared; shippingCountry
     * is the country the search client was last built for, which onResume compares against the
     * cart.
     */
    public String countryCode, pendingQuery, shippingCountry;
    /**
     * geocoderAvailable becomes true only when the platform Geocoder is present; returnAddress
     * comes from the "return_address" extra and defaults to false.
     */
    public boolean infoHidden, geocoderAvailable, returnAddress;
    public AddressFormValues addressIntentData;

    /**
     * purchaseOrder, card and addressIntentData are filled from the result of request 1003, and
     * finishWithResult returns them to the caller.
     */
    public PurchaseOrderBody purchaseOrder;
    public PaymentMethodCreateParams.Card card;
    public CartBackend cart;
    /**
     * Read from the "wine_club_id" extra and passed on to submitForm; it stays null when that
     * extra is absent.
     */
    public Long ixdaTixId;
    public boolean unusedFlag;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View layout = getLayoutInflater().inflate(R.layout.activity_address_finder, null, false);

        // Every view of the layout is required; a missing one fails with its resource name.
        int viewId;
        // A lookup that succeeds ends with break bindViews, which skips the throw. Any null lookup
        // breaks out of missingView and lands on the throw, where viewId still holds the failing
        // id. For example, a missing divider yields a message ending in the divider's full
        // resource name.
        bindViews:
        {
            missingView:
            {
                viewId = R.id.address_search;
                SoltatorSearchView2 searchView = (SoltatorSearchView2) ViewFinder.findChildViewById(layout, viewId);
                if (searchView == null) break missingView;
                viewId = R.id.addresses;
                RecyclerView addresses = (RecyclerView) ViewFinder.findChildViewById(layout, viewId);
                if (addresses == null) break missingView;
                viewId = R.id.delivery_icon;
                ImageView deliveryIcon = (ImageView) ViewFinder.findChildViewById(layout, viewId);
                if (deliveryIcon == null) break missingView;
                viewId = R.id.divider;
                View divider = ViewFinder.findChildViewById(layout, viewId);
                if (divider == null) break missingView;
                viewId = R.id.drop_shadow;
                View dropShadow = ViewFinder.findChildViewById(layout, viewId);
                if (dropShadow == null) break missingView;
                viewId = R.id.enter_address;
                TextView enterAddress = (TextView) ViewFinder.findChildViewById(layout, viewId);
                if (enterAddress == null) break missingView;
                viewId = R.id.information_group;
                Group informationGroup = (Group) ViewFinder.findChildViewById(layout, viewId);
                if (informationGroup == null) break missingView;
                viewId = R.id.loading;
                ContentLoadingProgressBar loading = (ContentLoadingProgressBar) ViewFinder.findChildViewById(layout, viewId);
                if (loading == null) break missingView;
                viewId = R.id.loading_background;
                View loadingBackground = ViewFinder.findChildViewById(layout, viewId);
                if (loadingBackground == null) break missingView;
                viewId = R.id.location_background;
                View locationBackground = ViewFinder.findChildViewById(layout, viewId);
                if (locationBackground == null) break missingView;
                viewId = R.id.location_group;
                Group locationGroup = (Group) ViewFinder.findChildViewById(layout, viewId);
                if (locationGroup == null) break missingView;
                viewId = R.id.more_results_info;
                TextView moreResultsInfo = (TextView) ViewFinder.findChildViewById(layout, viewId);
                if (moreResultsInfo == null) break missingView;
                viewId = R.id.provider_info;
                TextView providerInfo = (TextView) ViewFinder.findChildViewById(layout, viewId);
                if (providerInfo == null) break missingView;
                viewId = R.id.provider_info_group;
                Group providerInfoGroup = (Group) ViewFinder.findChildViewById(layout, viewId);
                if (providerInfoGroup == null) break missingView;
                viewId = R.id.provider_logo;
                ImageView providerLogo = (ImageView) ViewFinder.findChildViewById(layout, viewId);
                if (providerLogo == null) break missingView;
                viewId = R.id.subtitle;
                TextView subtitle = (TextView) ViewFinder.findChildViewById(layout, viewId);
                if (subtitle == null) break missingView;
                viewId = R.id.title;
                TextView title = (TextView) ViewFinder.findChildViewById(layout, viewId);
                if (title == null) break missingView;
                viewId = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(layout, viewId);
                if (toolbar == null) break missingView;
                viewId = R.id.toolbar_bottom_barrier;
                Barrier toolbarBottomBarrier = (Barrier) ViewFinder.findChildViewById(layout, viewId);
                if (toolbarBottomBarrier == null) break missingView;
                viewId = R.id.use_location;
                TextView useLocation = (TextView) ViewFinder.findChildViewById(layout, viewId);
                if (useLocation == null) break missingView;

                binding = new ResultsLayoutBinding((ConstraintLayout) layout, searchView, addresses, deliveryIcon,
                        divider, dropShadow, enterAddress, informationGroup, loading, loadingBackground,
                        locationBackground, locationGroup, moreResultsInfo, providerInfo, providerInfoGroup,
                        providerLogo, subtitle, title, toolbar, toolbarBottomBarrier, useLocation);
                break bindViews;
            }
            String resourceName = layout.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Lays the content out as if the status bar were hidden, so the layout can extend behind
        // it.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(binding.rootView);

        Bundle intent = getIntent().getExtras();

        // Without extras there is nothing to search for, so the screen closes before any setup
        // that reads the cart or country.
        if (intent == null) {
            supportFinishAfterTransition();
            return;
        } else {
            if (intent.containsKey("countryCode")) {
                countryCode = intent.getString("countryCode");
            }
            if (intent.containsKey("ARG_SHOPPING_CART_ID")) {
                // The cart is looked up in CartBackendCache by its id rather than carried in the
                // extras.
                cart = CartBackendCache.getCart(intent.getLong("ARG_SHOPPING_CART_ID", 0L));
            }

            if (intent.containsKey("wine_club_id")) {
                ixdaTixId = intent.getLong("wine_club_id", 0L);
            }

            if (intent.containsKey("ARG_ADDRESS_FORMAT_AUTOCOMPLETE")) {
                autocompleteFinder = (AutocompleteFinder) intent.getSerializable("ARG_ADDRESS_FORMAT_AUTOCOMPLETE");
            }
            if (intent.containsKey("ARG_ADDRESS_INTENT_DATA")) {
                addressIntentData = (AddressFormValues) intent.getSerializable("ARG_ADDRESS_INTENT_DATA");
            } else {
                // Falls back to an empty AddressFormValues, so addressIntentData is set after this
                // block even when the caller passes none.
                addressIntentData = new AddressFormValues();
            }
            returnAddress = intent.getBoolean("return_address");

            // A country code is required because setupSearchClient and submitAddress depend on it.
            if (TextUtils.isEmpty(countryCode)) {
                supportFinishAfterTransition();
                return;
            }
        }

        AddressFormHelper.initAddressForm();
        // Records the starting country as the baseline that onResume checks before rebuilding the
        // search client.
        shippingCountry = countryCode;

        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = binding.toolbar.getNavigationIcon();
            // Tints the up arrow that setDisplayHomeAsUpEnabled has just installed; SRC_IN keeps
            // its shape and replaces its colour.
            upArrow.setColorFilter(ContextCompat.getColor(this, R.color.smoke_backdrop), PorterDuff.Mode.SRC_IN);
        }

        ViewUtils.setActionBarTypeface(this, binding.toolbar);

        AddressFormHelper.trackEvent(cart, AnalyticsTracker.AnalyticsEvent.SOLTATOR_CHECKOUT_ADDRESS_FINDER_SHOW);

        // When the provider has no logo, its service name is shown as text instead.
        if (autocompleteFinder != null && autocompleteFinder.service_logo == null) {
            ((TextView) binding.badgeText).setText(getString(R.string.address_finder_provider_named_info, autocompleteFinder.service));
        }

        // Pickup search, relay recipient search and the default address search differ only in the
        // analytics event, texts and hint set here. PickupSetupTask is posted so that it runs
        // after the view has been laid out.
        if (returnAddress) {
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.CHECKOUT_PICKUP_LOCATIONS_SHOW, "Type", "Search location address");
            showEmptyState(R.drawable.ic_delivery_48, R.string.address_finder_enter_title, R.string.address_finder_pickup_location);
            binding.titleText.setVisibility(View.GONE);
            ((SoltatorSearchView2) binding.searchView).setQueryHint(getString(R.string.search_pickup_address));
            ((Group) binding.pagerGroup).post(new PickupSetupTask(this));
        } else if (DeliveryOptions.DeliveryType.RELAY.equals(DeliveryOptions.getDeliveryType(cart))) {
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.CHECKOUT_PICKUP_LOCATIONS_SHOW, "Type", "Search recipient address");
            ((TextView) binding.priceText).setText(R.string.type_the_recipients_address);
            ((TextView) binding.actionText).setText(R.string.recipients_address_legal_info);
            ((SoltatorSearchView2) binding.searchView).setQueryHint(getString(R.string.search_recipient_address));
        }

        // Fails fast with a NullPointerException if the shared holder does not exist yet, before
        // the view model is requested.
        Objects.requireNonNull(SharedHolder.getInstance());
        // ViewModelProvider scopes the view model to this activity, so it outlives configuration
        // changes such as rotation.
        viewModel = new ViewModelProvider(this).get(AddressFinderViewModel.class);

        DividerItemDecoration itemDecorator = new DividerItemDecoration(this, RecyclerView.VERTICAL);
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.address_finder_divider);
        if (divider != null) {
            itemDecorator.setDrawable(divider);
        }
        ((RecyclerView) binding.resultsList).addItemDecoration(itemDecorator);

        // Taps on a result go through AddressClickListener, which keeps a reference to this
        // activity.
        addressAdapter = new AddressResultsAdapter(new AddressClickListener(this));
        ((RecyclerView) binding.resultsList).setAdapter(addressAdapter);

        int locationPermissions = LocationFinder.DEFAULT_FLAG;

        // The location option is wired only when a Geocoder backend exists. The two
        // FinderClickListener instances differ only in the number passed to them.
        if (Geocoder.isPresent()) {
            locationPermissionHelper = new LocationFinder(new AddressFinderCallback(this));
            geocoderAvailable = true;

            if (!infoHidden) {
                AnimationUtils.showView((Group) binding.pagerGroup);
            }

            binding.countText.setOnClickListener(new FinderClickListener(this, 0));
        }

        binding.titleText.setOnClickListener(new FinderClickListener(this, 1));

        ((SoltatorSearchView2) binding.searchView).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override public boolean onQueryTextSubmit(String query) {
                // Submitting is handled the same way as typing, so both paths go through the
                // checks below.
                onQueryTextChange(query);
                return true;
            }

            @Override public boolean onQueryTextChange(String newText) {
                // While offline, no request is made and the error state is shown instead.
                if (!NetworkStatus.isOnline()) {
                    showSearchError();
                    return true;
                }

                // Text made only of whitespace counts as empty. A real query is sent together with
                // pendingQuery, which is then cleared so that it is used by one request only.
                if (newText.trim().length() > 0) {
                    addressSearcher.requestAddress(newText, pendingQuery, null);
                    pendingQuery = null;
                } else {
                    // On an empty query, relay deliveries show the recipient texts again and all
                    // other modes show the default prompt.
                    if (DeliveryOptions.DeliveryType.RELAY.equals(DeliveryOptions.getDeliveryType(cart))) {
                        showEmptyState(R.drawable.ic_delivery_48,
                                R.string.type_the_recipients_address,
                                R.string.recipients_address_legal_info);
                    } else {
                        showEmptyState(R.drawable.ic_delivery_48,
                                R.string.address_finder_enter_title,
                                R.string.address_finder_enter_subtitle
                        );
                    }
                }
                return true;
            }
        });

        // This runs after the listener is set but before the saved query is restored, so
        // addressSearcher exists before any query reaches it.
        setupSearchClient();

        // Restores the text saved under "ADDRESS SEARCHED" without submitting it.
        if (savedInstanceState != null) {
            ((SoltatorSearchView2) binding.searchView).setQuery(savedInstanceState.getString("ADDRESS SEARCHED"), false);
        }

        ((SoltatorSearchView2) binding.searchView).requestFocus();
    }

    public final void setupSearchClient() {
        // Results from the view model are rendered by AddressResultsObserver, and
        // AddressResultsCallback pushes each search response into that same view model.
        viewModel.getAddressResults().observe(this, new AddressResultsObserver(this, 0));

        // The cart's shipping country takes precedence over the launching country, and the session
        // country is the last fallback. For example, countryCode "DE" with a cart shipping to "FR"
        // searches in "FR".
        String country = countryCode;
        if (cart != null && cart.shipping_country != null) {
            country = cart.shipping_country;
        }
        if (country == null) {
            country = SoltatorSession.getCountryCode();
        }

        addressSearcher = new AddressFinderClient(country, new AddressResultsCallback(viewModel));
    }

    @Override public void onResume() {
        super.onResume();
        // The cart is reloaded on each resume because another screen may have changed it. If its
        // shipping country no longer matches the one the client was built for, the client is
        // rebuilt and the new country is recorded.
        if (getIntent().hasExtra("ARG_SHOPPING_CART_ID")) {
            cart = CartBackendCache.getCart(getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L));
            if (shippingCountry != null && !shippingCountry.equals(cart.shipping_country)) {
                setupSearchClient();
                shippingCountry = cart.shipping_country;
            }
        }

        // Clears any loading indicator left showing when the activity returns to the foreground.
        setLoading(false);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // Saved under the same key that onCreate reads when restoring.
        outState.putString("ADDRESS SEARCHED", ((SoltatorSearchView2) binding.searchView).getQuery()
                .toString());
        super.onSaveInstanceState(outState);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (locationPermissionHelper != null) {
            // Request code 1 carries the outcome of a location step started by LocationFinder: OK
            // retries the lookup and a cancel shows the permission message.
            if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    locationPermissionHelper.findCurrentLocation();
                } else if (resultCode == RESULT_CANCELED) {
                    locationPermissionHelper.showError(R.string.soltator_needs_permission_to_use_your_location);
                }
            }
        }
        // Request 1003 returns the order data collected on the next screen. The activity finishes
        // only when that result sets "CLOSE ACTIVITY" to true; otherwise only the result is
        // updated.
        if (requestCode == 1003 && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra("PURCHASE_ORDER")) {
                purchaseOrder = (PurchaseOrderBody) data.getSerializableExtra("PURCHASE_ORDER");
            }
            if (data.hasExtra("ARG_ADDRESS_INTENT_DATA")) {
                addressIntentData = (AddressFormValues) data.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
            }
            card = data.getParcelableExtra("card");
            finishWithResult(data.hasExtra("CLOSE ACTIVITY") && data.getBooleanExtra("CLOSE ACTIVITY", false));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onBackPressed() {
        AddressFormHelper.trackDismiss("Address finder", getIntent().getStringExtra("ARG_LAUNCHED_FROM"), cart);
        // The result is set without finishing, and super.onBackPressed then closes the screen, so
        // the caller still receives the collected data.
        finishWithResult(false);
        super.onBackPressed();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            AddressFormHelper.trackDismiss("Address finder", getIntent().getStringExtra("ARG_LAUNCHED_FROM"), cart);
            finishWithResult(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (locationPermissionHelper != null) {
            if (requestCode == 123) {
                // An empty grantResults array, as when the request is interrupted, is treated the
                // same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationPermissionHelper.findCurrentLocation();
                } else {
                    locationPermissionHelper.showError(R.string.soltator_needs_permission_to_use_your_location);
                }
            }
        }
    }

    public final void showSearchError() {
        showEmptyState(R.drawable.ic_home_48, R.string.address_finder_error_title, R.string.address_finder_error_subtitle);
    }

    /**
     * The result code is always RESULT_OK, even on dismissal, and "card" is written even when
     * null. Passing false only updates the result and leaves closing to the caller.
     */
    public final void finishWithResult(boolean finish) {
        Intent result = new Intent();
        if (purchaseOrder != null) {
            result.putExtra("PURCHASE_ORDER", purchaseOrder);
        }
        if (addressIntentData != null) {
            result.putExtra("ARG_ADDRESS_INTENT_DATA", addressIntentData);
        }
        result.putExtra("card", card);
        setResult(RESULT_OK, result);
        if (finish) {
            supportFinishAfterTransition();
        }
    }

    /**
     * Hides the results, subtitle, divider and footer, then shows the empty group with the given
     * icon and texts. Because infoHidden was just cleared, the check below shows that group on
     * every call.
     */
    public final void showEmptyState(int id, int title, int info) {
        infoHidden = false;

        ((View) binding.subtitleText).setVisibility(View.GONE);
        binding.divider.setVisibility(View.GONE);
        ((Group) binding.footerGroup).setVisibility(View.GONE);
        ((RecyclerView) binding.resultsList).setVisibility(View.GONE);

        binding.coverImage.setImageResource(id);
        ((TextView) binding.priceText).setText(title);
        ((TextView) binding.actionText).setText(info);
        AnimationUtils.showView((Group) binding.emptyGroup);

        if (!infoHidden) {
            AnimationUtils.showView((Group) binding.pagerGroup);
        }
    }

    /**
     * The progress bar's show() and hide() apply its own delay and minimum display time, so a
     * short load may never appear on screen.
     */
    public final void setLoading(boolean isLoading) {
        ((View) binding.contentView).setVisibility(isLoading ? View.VISIBLE : View.GONE);
        ((ContentLoadingProgressBar) binding.loadingView).setVisibility(isLoading ? View.VISIBLE : View.GONE);
        if (isLoading) {
            ((ContentLoadingProgressBar) binding.loadingView).show();
        } else {
            ((ContentLoadingProgressBar) binding.loadingView).hide();
        }
    }

    public final void submitAddress(Map<String, String> formValues, boolean finish) {
        // The country passed on is the one the activity was launched with, not the cart's shipping
        // country that the search uses.
        String countryCode = this.countryCode;
        String currencyCode = getIntent().getStringExtra("CurrencyCode");
        // The cart id is boxed only when a cart exists, so submitForm receives null for cartless
        // flows.
        Long shoppingCartId = cart != null ? Long.valueOf(cart.id) : null;
        AddressFormHelper.submitForm(this, countryCode, currencyCode, shoppingCartId, ixdaTixId, addressIntentData, formValues, "Address finder", finish);
    }

    /**
     * Map keys are the lower-cased enum names ("street", "city", "state", "postal_code",
     * "country_code"). The street value joins the thoroughfare and house number, so "Main Street"
     * with "12" gives "Main Street 12" and a missing street name gives " 12".
     */
    public static void fillAddressFields(final AddressFinderActivity activity, Address address) {
        Map<String, String> data = new HashMap<>();
        data.put(AddressMappingField.STREET.name()
                .toLowerCase(), (address.getThoroughfare() != null ? address.getThoroughfare() : "")
                + (address.getSubThoroughfare() != null ? new StringBuilder(" ")
                .append(address.getSubThoroughfare())
                .toString() : ""));
        // Prefers the sub-locality, such as a district, over the locality.
        data.put(AddressMappingField.CITY.name()
                .toLowerCase(Locale.ROOT), address.getSubLocality() != null ? address.getSubLocality() : address.getLocality());
        // The state is stored as a code resolved from the admin area and country, or as null when
        // the geocoder gives no admin area.
        data.put(AddressMappingField.STATE.name()
                .toLowerCase(), address.getAdminArea() != null ? com.soltator.databasemanager.othermodels.Address
                .getStateCode(address.getAdminArea(), address.getCountryCode(), activity.getResources()) : null);
        data.put(AddressMappingField.POSTAL_CODE.name()
                .toLowerCase(), address.getPostalCode());
        data.put(AddressMappingField.COUNTRY_CODE.name()
                .toLowerCase(), address.getCountryCode());

        // runOnUiThread runs the task at once on the UI thread, or posts it there when this is
        // called from a geocoding thread.
        activity.runOnUiThread(new DispatchTask(activity, data));
    }

}
