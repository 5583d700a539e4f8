/*
 * Shows a bottom-sheet quantity picker for one vintage price offer, fetches server subtotals as
 * the bottle count changes, and adds the chosen quantity to a shopping cart. The newInstance
 * factories pack their inputs into a Bundle that onCreate reads back; onCreate falls back to a
 * locally stored price when none was passed, and then registers observers on a fragment-scoped
 * CheckoutViewModel. setupDialog inflates the layout, wires the buttons, and starts either a
 * prices request or loadSubtotal, depending on whether a price is already known. showSubtotal
 * renders a Subtotal and updates the counters that changeQuantity steps through, and
 * changeQuantity reuses subtotalCache entries when it finds one. The static addToCart and
 * launchIntentAndDismiss helpers post the cart request and move on to the next screen.
 */
package com.soltator.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.jsonModels.Subtotal;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.R;
import com.soltator.views.databinding.QuantityPickerBottomSheetBinding;

import app.listeners.ListFactory;
import app.listeners.ReviewHost;

import app.database.DaoOpenHelper;

import io.AnalyticsTracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import app.model.SectionType;

import network.NetworkStatus;

import app.callbacks3.QuantityPickerClickListener;
import app.callbacks3.QuantityPickerObserver;
import app.callbacks3.CartReadyObserver;

import app.checkout.CartCallback;
import app.checkout.CheckoutViewModel;
import app.checkout.PricesCallback;
import app.checkout.SubtotalCallback;
import app.checkout.VoidCallback;

import app.checkout.handlers.DispatchRunnable;

import app.featured.NetworkState;

import app.support2.ActivitySource;
import app.support2.DebugLog;
import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;
import app.support2.VintageHelper;

/**
 * Keeps its state in public fields so that the listener, observer and callback classes built with
 * a reference to this fragment can read and change it.
 */
public class QuantityPickerBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * In newInstanceForBottleCount, a count equal to this value gives the source string "Unknown"
     * instead of one derived from the count.
     */
    public static final int DEFAULT_BOTTLE_COUNT = 0;
    public CartBackend cartBackend;
    public long vintageId;

    public CheckoutPriceBackend checkoutPrice = null;

    public PickerListener pickerListener;

    public String sourceString;
    public ActivitySource fromScreen;

    /**
     * showSubtotal overwrites both values with the server's figures, so a local change lasts only
     * until the next subtotal arrives.
     */
    public int bottleCount, minimumBottleCount;
    /**
     * Holds the count from before the latest change; it stays null until changeQuantity or
     * showSubtotal first runs.
     */
    public Integer previousBottleCount;
    public String errorText;
    public String infoText;
    public String countryCode, stateCode;
    public int increment = 1; // Bottles are added and removed in steps of this size
    public CartItemBackend cartItemBackend;
    public QuantityPickerBottomSheetBinding binding;

    public BottomSheetBehavior bottomSheetBehavior;

    /**
     * Keyed by bottle count; when changeQuantity finds an entry for the new count, it shows that
     * entry and sends no request.
     */
    public final SparseArray<Subtotal> subtotalCache = new SparseArray<>();

    /**
     * setupDialog registers this on the sheet behaviour, so hiding the sheet, for example by
     * swiping it down, also closes the dialog.
     */
    public BottomSheetBehavior.BottomSheetCallback stateListener = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View view, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                // Dismiss the dialog once the sheet has been hidden
                if (isAdded()) {
                    dismiss();
                }
            }
        }

        // BottomSheetCallback requires this method, but slide progress is not used.
        @Override
        public void onSlide(View view, float v) {
        }
    };

    public Long merchantId;
    public Volume volume;
    public SectionType merchandizingBandViewType;

    /**
     * Starts unbounded, at Integer.MAX_VALUE.
     */
    public int maxBottleCountLimit = Integer.MAX_VALUE;

    /** Image URL of the bottle the sheet was opened for; it goes to the cart with the item. */
    public String pendingErrorMessage;

    /**
     * Created in onCreate with this fragment as scope; setupDialog, loadSubtotal and
     * changeQuantity all dereference it, so none of them may run before onCreate.
     */
    public CheckoutViewModel viewModel;

    /**
     * Records an analytics event, builds the cart body, wires progress and error observers on the
     * host's CheckoutViewModel, then enqueues the add-to-cart request; success handling goes to
     * CartReadyObserver.
     */
    public static void addToCart(final AppCompatActivity activity, final DialogFragment fragment, final View parentView, final Button adapterView,
                                 final PickerArgs args) {
        // Analytics values alternate as key and value: "Merchant id" and its id, then
        // "smart_order_score" and the score, but only when a band type is given and it yields a
        // score.
        ArrayList analyticsParams = ListFactory.singletonList("Merchant id");
        analyticsParams.add(args.merchantId);
        if (args.merchandizingBandViewType != null) {
            Float smartOrderScore = DebugLog.getSmartOrderScore(args.merchandizingBandViewType);
            if (smartOrderScore != null) {
                analyticsParams.add("smart_order_score");
                analyticsParams.add(smartOrderScore);
            }
        }
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.QUANTITY_PICKER_BUTTON_ADD_TO_CART, (Serializable[]) analyticsParams.toArray(new Serializable[analyticsParams.size()]));

        Vintage vintage = DaoOpenHelper.getVintageDao().load(args.vintageId);
        String imageUrl =  null;
        // Image preference: a non-empty args.imageUrl wins, otherwise the stored vintage's image
        // URI, otherwise the value stays null.
        if (!TextUtils.isEmpty(args.imageUrl)) {
            imageUrl = args.imageUrl;
        } else {
            Uri uri = VintageHelper.getImageUri(vintage);
            if (uri != null) {
                imageUrl = uri.toString();
            }
        }

        // args.checkoutPrice is dereferenced here, so callers must always supply it; its id
        // identifies the price that the cart line is created for.
        final PostCartBody postCartBody = new PostCartBody(args.checkoutPrice.id, imageUrl, args.vintageId, args.bottleCount);

        // When offline, or when neither host is given, the only result is the no-connection toast.
        if (NetworkStatus.isOnline() && (activity != null || fragment != null)) {

            // The fragment is preferred over the activity as both view model scope and lifecycle
            // owner, so the observers stop when that host's lifecycle ends.
            CheckoutViewModel viewModel = new ViewModelProvider(fragment != null ? fragment : activity)
                    .get(CheckoutViewModel.class);
            // Clearing old observers first means repeated taps on the same host do not stack
            // handlers, which would otherwise run CartReadyObserver and the error toast once per
            // earlier tap.
            viewModel.cartBackend.removeObservers(fragment != null ? fragment : activity);
            viewModel.cartStatus.removeObservers(fragment != null ? fragment : activity);
            viewModel.cartError.removeObservers(fragment != null ? fragment : activity);
            viewModel.cartBackend.observe(fragment != null ? fragment : activity,
                    new CartReadyObserver(fragment, args, activity, postCartBody)
            );
            viewModel.cartStatus.observe(fragment != null ? fragment : activity,
                    new androidx.lifecycle.Observer<NetworkState>() {
                        @Override
                        public void onChanged(NetworkState state) {
                            // The progress view shows and the button is disabled while the request runs.
                            boolean running = state == NetworkState.RUNNING;
                            // parentView acts as the progress indicator and adapterView as the
                            // button; either may be null and is then skipped.
                            if (parentView != null) parentView.setVisibility(running ? View.VISIBLE : View.GONE);
                            if (adapterView != null) adapterView.setEnabled(!running);
                        }
                    }
            );
            viewModel.cartError.observe(fragment != null ? fragment : activity,
                    new androidx.lifecycle.Observer<okhttp3.ResponseBody>() {
                        @Override
                        public void onChanged(okhttp3.ResponseBody errorBody) {
                            // Any failed cart request tells the user, while the host is still there.
                            if ((fragment != null && fragment.isAdded()) || (activity != null && !activity.isFinishing())) {
                                CoreApplication.showToast(R.string.error);
                            }
                        }
                    }
            );
            // If the activity is finishing, the request still goes out as long as a given fragment
            // is not detached.
            boolean isAlive = (activity != null && !activity.isFinishing())
                    || (fragment != null && !fragment.isDetached());

            if (isAlive) {
                // RUNNING is posted before the request is enqueued so that the progress view
                // appears and the button is disabled; postValue delivers it on the main thread
                // later.
                viewModel.cartStatus.postValue(NetworkState.RUNNING);
                SoltatorSession.getInstance().getRestInterface().
                        addItemToCart(postCartBody,
                                args.shoppingCartId,
                                args.couponCode, args.campaignCode,
                                args.referralCode
                        ).enqueue(
                        new CartCallback(viewModel));
            }

        } else {
            CoreApplication.showToast(R.string.no_internet_connection);
        }

    }

    /**
     * The target activity is named by a class-name string, so no direct class reference is needed;
     * cartBackend must be non-null because its id is read.
     */
    public static Intent createUpsellingIntent(Activity activity, CartBackend cartBackend,
                                               PickerArgs args) {
        final Intent intent = new Intent();
        intent.setClassName(activity, "com.soltator.elbevik.activities.UpsellingActivity");
        intent.putExtra("ARG_SHOPPING_CART_ID", cartBackend.id);
        intent.putExtra("ARG_BOTTLE_ADDED_TO_CART", args.bottleCount);

        return intent;
    }

    /**
     * Nullable inputs are left out of the Bundle instead of being stored as null, so onCreate and
     * loadSubtotal test for them with containsKey; with no bottle_count key, loadSubtotal asks the
     * server with a null count.
     */
    public static QuantityPickerBottomSheetDialogFragment newInstance(final CartBackend cartBackend,
                                                                      final CartItemBackend cartItemBackend,
                                                                      CheckoutPriceBackend checkoutPrice,
                                                                      long vintageId,
                                                                      long requestedVintageId,
                                                                      Long merchantId,
                                                                      Integer bottleCount,
                                                                      String sourceString,
                                                                      ActivitySource fromScreen,
                                                                      SectionType merchandizingBandViewType) {
        final QuantityPickerBottomSheetDialogFragment fragment = new QuantityPickerBottomSheetDialogFragment();
        final Bundle args = new Bundle();
        // These key strings must match the ones read back in onCreate and loadSubtotal.
        args.putLong("vintage_id", vintageId);
        args.putLong("requested_vintage_id", requestedVintageId);
        args.putString("source_string", sourceString);
        args.putSerializable("from_screen", fromScreen);
        if (checkoutPrice != null) {
            args.putSerializable("checkout_price", checkoutPrice);
        }
        if (merchantId != null) {
            args.putLong("merchant", merchantId);
        }
        if (bottleCount != null) {
            args.putInt("bottle_count", bottleCount);
        }
        if (cartBackend != null) {
            args.putSerializable("cart_backend", cartBackend);
        }
        if (cartItemBackend != null) {
            args.putSerializable("cart_item_backend", cartItemBackend);
        }
        if (merchandizingBandViewType != null) {
            args.putSerializable("merchandizing_band_view_type", merchandizingBandViewType);
        }

        fragment.setArguments(args);
        return fragment;
    }

    public static QuantityPickerBottomSheetDialogFragment newInstanceForBottleCount(CheckoutPriceBackend checkoutPrice,
                                                                                    long vintageId,
                                                                                    long requestedVintageId,
                                                                                    Long merchantId,
                                                                                    int bottleCount) {
        // Any count other than DEFAULT_BOTTLE_COUNT is turned into a source name by
        // IntEnums.cartSourceName; the count itself is not passed on as an argument.
        String sourceString = bottleCount != DEFAULT_BOTTLE_COUNT ? androidx.compose.runtime.IntEnums.cartSourceName(bottleCount) : "Unknown";
        return newInstanceForScreen(checkoutPrice, vintageId, requestedVintageId, merchantId, sourceString, null, null);
    }

    public static QuantityPickerBottomSheetDialogFragment newInstanceForSource(CheckoutPriceBackend checkoutPrice,
                                                                               long vintageId,
                                                                               long requestedVintageId,
                                                                               Long merchantId,
                                                                               String sourceString,
                                                                               SectionType merchandizingBandViewType) {
        return newInstanceForScreen(checkoutPrice, vintageId, requestedVintageId, merchantId, sourceString, null, merchandizingBandViewType);
    }

    /**
     * Builds a picker without a cart, a cart item or a preset bottle count, so the shipping
     * location comes from the session and the server chooses the starting count.
     */
    public static QuantityPickerBottomSheetDialogFragment newInstanceForScreen(CheckoutPriceBackend checkoutPrice,
                                                                               long vintageId,
                                                                               long requestedVintageId,
                                                                               Long merchantId,
                                                                               String sourceString,
                                                                               ActivitySource fromScreen,
                                                                               SectionType merchandizingBandViewType) {
        return newInstance(null, null, checkoutPrice, vintageId, requestedVintageId, merchantId, null, sourceString,
                fromScreen, merchandizingBandViewType);
    }

    /**
     * Any exception from starting the activity is logged. The dismissal below always runs: the
     * fragment is dismissed when present, and otherwise the activity is finished.
     */
    public static void launchIntentAndDismiss(final Intent intent, Activity activity, DialogFragment fragment, boolean offeredMerchant) {
        try {
            if (activity != null && !activity.isFinishing()) {
                // prepareForUpselling is called on any ReviewHost except one whose simple class
                // name is UpsellingActivity.
                if (activity instanceof ReviewHost) {
                    if (!"UpsellingActivity".equals(activity.getClass().getSimpleName())) {
                        ((ReviewHost) activity).prepareForUpselling();
                    }
                }
                // The merchant flag is added only on this path, where the activity exists and is
                // not finishing.
                intent.putExtra("ARG_OFFER_MERCHANT", offeredMerchant);
                activity.startActivity(intent);
                // Called right after startActivity so that the slide animations replace the
                // default transition.
                activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        } catch (Exception e) {
            CoreApplication.logger.logException(e);
        }

        if (fragment != null) {
            fragment.dismiss();
        } else if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Reads a remote-config number and keeps it only when it is in the range 1 to 3: 2 gives 2,
     * while 0 or 5 give null, and the subtotal request then carries no saved count.
     */
    public final Integer getSavedBottleCount() {
        int savedBottleCount = RemoteConfigManager.getInstance()
                .getIntTweak(FeatureFlag.quantity_picker_bottle_count);

        return (savedBottleCount < 1 || savedBottleCount > 3) ? null : savedBottleCount;
    }

    /**
     * A price-click event is sent only when a price object exists; its result goes to
     * VoidCallback. The subtotal request is then sent with the requested count, the remote-config
     * count and the view model's shipping location.
     */
    public final void loadSubtotal(long checkoutPriceId) {
        if (checkoutPrice != null) {
            SoltatorSession.getInstance().getRestInterface()
                    .sendPriceClickEvent(checkoutPriceId, new HashMap<>())
                    .enqueue(new VoidCallback(viewModel));
        }
        Integer requestedBottleCount = null;
        // getArguments is dereferenced without a check, which holds for instances made by
        // newInstance; the requested count also becomes bottleCount right away.
        if (getArguments().containsKey("bottle_count")) {
            requestedBottleCount = getArguments().getInt("bottle_count");
            bottleCount = requestedBottleCount;
        }
        Integer savedBottleCount = getSavedBottleCount();
        // RUNNING is posted before the request is enqueued so that status observers see the load
        // start before any result arrives.
        viewModel.subtotalStatus.postValue(NetworkState.RUNNING);
        SoltatorSession.getInstance().getRestInterface()
                .subtotal(checkoutPriceId, requestedBottleCount, savedBottleCount, viewModel.shippingCountry, viewModel.shippingState)
                .enqueue(new SubtotalCallback(viewModel));
    }

    @SuppressLint("SetTextI18n")
    public final void showSubtotal(final Subtotal subtotal) {
        // A subtotal can arrive after the fragment has been detached; getString and getResources
        // would then throw, so the method returns early.
        if (!isAdded()) {
            return;
        }

        binding.progressBar.animate().alpha(0f);
        // The server's count replaces the local one, and the value it replaces is kept in
        // previousBottleCount.
        previousBottleCount = bottleCount;
        bottleCount = subtotal.bottleCount;
        minimumBottleCount = subtotal.minimumBottleCount;

        // The server sets the step size, and the next changeQuantity uses it.
        increment = subtotal.increment;

        // volume is dereferenced here, so it must be set before any subtotal is shown.
        binding.pricePerBottle.setText(com.soltator.views.TextUtils.avgPriceFormatter(
                subtotal.pricePerBottle,
                subtotal.currency,
                CoreApplication.priceLocale) + " / " + volume.getShort_name()
        );

        // The per-litre price is appended only for the "de" country code, and only when the
        // per-litre value is present and above zero; null or 0.0 leaves the line as price per
        // bottle.
        if ("de".equals(countryCode) && subtotal.pricePerLiter != null && subtotal.pricePerLiter > 0.0f) {
            binding.pricePerBottle.append(" ");
            binding.pricePerBottle.append(getString(R.string.price_x_per_liter, com.soltator.views.TextUtils.avgPriceFormatter(
                    subtotal.pricePerLiter.floatValue(),
                    subtotal.currency,
                    CoreApplication.priceLocale)));
        }

        binding.numBottles.setText(getResources().getQuantityString(R.plurals.num_bottles, subtotal.bottleCount, subtotal.bottleCount));

        binding.errorMessage.setVisibility(View.GONE);

        // The promo message reuses the minimumOrder view, and the divider shows only together with
        // it.
        if (!TextUtils.isEmpty(subtotal.promoMessage)) {
            binding.divider.setVisibility(View.VISIBLE);
            binding.minimumOrder.setVisibility(View.VISIBLE);
            binding.minimumOrder.setText(subtotal.promoMessage);
        } else {
            binding.divider.setVisibility(View.GONE);
            binding.minimumOrder.setVisibility(View.GONE);
        }

        binding.subTotalAmount.setText(getString(R.string.total_price, com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(subtotal.subtotalAmount.doubleValue(), subtotal.currency, CoreApplication.priceLocale)));

        // For example, with a minimum of 6, a count of 6 disables minus at half opacity, while a
        // count of 12 enables it at full opacity.
        if (bottleCount > subtotal.minimumBottleCount) {
            binding.minus.setEnabled(true);
            binding.minus.setAlpha(1f);
        } else {
            binding.minus.setEnabled(false);
            binding.minus.setAlpha(0.5f);
        }
        // Restores the full opacity that changeQuantity dims while a request is running.
        binding.minimumOrder.animate().alpha(1f);

        // View.post queues DispatchRunnable to run later on the UI thread; for a volume id of 1 or
        // less, the warning group is hidden instead.
        if (volume.getId() > 1) {
            binding.bottleWarningBubble.post(new DispatchRunnable(this));
        } else {
            binding.bottleWarningGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the count by direction times increment; for example, a count of 6 with an increment of
     * 6 and a direction of 1 gives 12. The method applies no bound of its own, and the minus
     * button is disabled at the minimum by showSubtotal.
     */
    public final void changeQuantity(int direction) {
        previousBottleCount = bottleCount;
        bottleCount = bottleCount + (direction * increment);
        final Subtotal cachedSubtotal = subtotalCache.get(bottleCount);
        if (cachedSubtotal != null) {
            // A cache hit cancels any in-flight request, so that a slower response for an earlier
            // count cannot replace the cached result on screen.
            if (viewModel.pendingCall != null) {
                viewModel.pendingCall.cancel();
            }
            showSubtotal(subtotalCache.get(bottleCount));
        } else {
            // On a cache miss, the label shows the new count at once while the request runs; the
            // progress bar fades in and the minimum-order text dims until showSubtotal restores
            // them.
            binding.numBottles.setText(getResources().
                    getQuantityString(R.plurals.num_bottles, bottleCount, bottleCount));
            viewModel.loadVintageData(checkoutPrice.id, bottleCount, getSavedBottleCount());
            binding.progressBar.animate().alpha(1);
            binding.minimumOrder.animate().alpha(0.2f);
        }
    }

    /**
     * Shows whatever errorText holds, so that field must be set before this is called.
     */
    public final void showError() {
        binding.divider.setVisibility(View.VISIBLE);
        binding.errorMessage.setText(errorText);
        binding.errorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground);

        // getArguments is dereferenced without a check, so the fragment must be created through
        // newInstance or one of its wrappers.
        sourceString = getArguments().getString("source_string");
        fromScreen = (ActivitySource) getArguments().getSerializable("from_screen");
        vintageId = getArguments().getLong("vintage_id");
        if (getArguments().containsKey("checkout_price")) {
            checkoutPrice = (CheckoutPriceBackend) getArguments().getSerializable("checkout_price");
        }
        if (getArguments().containsKey("merchant")) {
            merchantId = getArguments().getLong("merchant");
        }

        if (getArguments().containsKey("cart_backend")) {
            cartBackend = (CartBackend) getArguments().getSerializable("cart_backend");
        }
        if (getArguments().containsKey("cart_item_backend")) {
            cartItemBackend = (CartItemBackend) getArguments().getSerializable("cart_item_backend");
        }
        if (getArguments().containsKey("merchandizing_band_view_type")) {
            merchandizingBandViewType = (SectionType) getArguments().getSerializable("merchandizing_band_view_type");
        }

        // A cart's shipping location takes precedence over the session's; showSubtotal compares
        // countryCode against "de".
        if (cartBackend != null) {
            countryCode = cartBackend.shipping_country;
            stateCode = cartBackend.shipping_state;
        } else {
            countryCode = SoltatorSession.getCountryCode();
            stateCode = SoltatorSession.getStateCode();
        }

        // With no price passed in, a stored PriceAvailability for this vintage is used, but only
        // when it has a market price id; the price is then built from its currency code, amount
        // and that id.
        if (checkoutPrice == null) {
            PriceAvailability priceAvailability = DaoOpenHelper.getPriceAvailabilityDao().load(vintageId);
            if (priceAvailability != null) {
                if (priceAvailability.getMarket_price_id() != null) {
                    checkoutPrice = new CheckoutPriceBackend();
                    checkoutPrice.currency = priceAvailability.getCurrency().getCurrencyCode();
                    checkoutPrice.amount = priceAvailability.getMarketPrice().getAmount();
                    checkoutPrice.id = priceAvailability.getMarket_price_id();
                }
            }
        }

        // dismiss does not end onCreate, so the view model and observers below are still set up
        // for an instance that is closing.
        if (!NetworkStatus.isOnline()) {
            CoreApplication.showOfflineMessage(getActivity());
            dismiss();
        }

        viewModel = new ViewModelProvider(this).get(CheckoutViewModel.class);

        // Each LiveData gets its own QuantityPickerObserver tagged with an integer: 2 to 7 here,
        // and 0 and 1 in setupDialog.
        viewModel.subtotal.observe(this, new QuantityPickerObserver(this ,2));
        viewModel.subtotalError.observe(this, new QuantityPickerObserver(this ,3));

        viewModel.subtotalStatus.observe(this, new QuantityPickerObserver(this ,4));

        viewModel.cartSubtotal.observe(this, new QuantityPickerObserver(this ,5));

        viewModel.rawResponse.observe(this, new QuantityPickerObserver(this ,6));
        viewModel.locationsStatus.observe(this, new QuantityPickerObserver(this, 7));
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        binding = QuantityPickerBottomSheetBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        // pickerListener must be assigned before the dialog is built; it is read only here, for
        // add-to-cart visibility and the change button.
        if (pickerListener != null) {
            if (pickerListener.isAddToCartHidden()) {
                binding.addToCart.setVisibility(View.GONE);
            }
            if (pickerListener.isChangeAllowed()) {
                binding.change.setVisibility(View.VISIBLE);
                binding.change.setOnClickListener(new QuantityPickerClickListener(this, 0));
            }
        }
        viewModel.pricesAndAvailability.observe(this, new QuantityPickerObserver(this, 0));
        viewModel.pricesStatus.observe(this, new QuantityPickerObserver(this, 1));

        // Without a price, add to cart stays disabled and the merchant prices are fetched first;
        // with a price, the subtotal is loaded directly.
        if (checkoutPrice == null) {
            binding.addToCart.setEnabled(false);
            viewModel.pricesStatus.postValue(NetworkState.RUNNING);
            SoltatorSession.getInstance().getRestInterface()
                    .getMerchantCheckoutPricesAndAvailability(viewModel.vintageId, viewModel.shippingCountry, viewModel.shippingState)
                    .enqueue(new PricesCallback(viewModel));
        } else {
            loadSubtotal(checkoutPrice.id);

        }

        binding.loadingGroup.setVisibility(View.VISIBLE);

        // Both steppers start disabled; showSubtotal enables minus once the count is above the
        // minimum.
        binding.plus.setEnabled(false);

        binding.plus.setOnClickListener(new QuantityPickerClickListener(this, 1));

        binding.minus.setEnabled(false);
        binding.minus.setOnClickListener(new QuantityPickerClickListener(this, 2));

        binding.addToCart.setOnClickListener(new QuantityPickerClickListener(this, 3));

        binding.cancel.setOnClickListener(new QuantityPickerClickListener(this, 4));

        try {
            // BottomSheetBehavior.from throws when the view has no bottom-sheet behaviour; the
            // exception is logged, bottomSheetBehavior stays null, and hiding the sheet then does
            // not dismiss the dialog.
            bottomSheetBehavior = BottomSheetBehavior.from((View) binding.getRoot());
            bottomSheetBehavior.addBottomSheetCallback(stateListener);
        } catch (Exception e) {
            CoreApplication.logger.logException(e);
        }
    }

    /**
     * Serializable bundle of the inputs addToCart needs: price, count, cart id and codes, plus
     * analytics data.
     */
    public static class PickerArgs implements Serializable {
        public final long vintageId;
        public final String imageUrl;
        public final CheckoutPriceBackend checkoutPrice;
        public final int bottleCount;
        public final String shoppingCartId;
        /**
         * couponCode and campaignCode are not final, so they can be changed after construction,
         * before addToCart reads them.
         */
        public String couponCode;
        public String campaignCode;
        public final String referralCode;
        public final Long merchantId;
        public final SectionType merchandizingBandViewType;

        public PickerArgs(CartBackend cartBackend,
                          long vintageId,
                          String imageUrl,
                          CheckoutPriceBackend checkoutPrice,
                          int bottleCount,
                          String shoppingCartId,
                          String couponCode,
                          String campaignCode,
                          String referralCode,
                          Long merchantId,
                          SectionType merchandizingBandViewType) {

            this.vintageId = vintageId;
            this.imageUrl = imageUrl;
            this.checkoutPrice = checkoutPrice;

            this.bottleCount = bottleCount;
            this.shoppingCartId = shoppingCartId;
            this.couponCode = couponCode;
            this.campaignCode = campaignCode;
            this.referralCode = referralCode;
            this.merchantId = merchantId;
            this.merchandizingBandViewType = merchandizingBandViewType;
        }
    }

    /**
     * Host hooks for the picker; setupDialog reads isAddToCartHidden and isChangeAllowed once,
     * when the dialog is built.
     */
    public interface PickerListener {
        void onQuantityChanged(CartItemBackend itemBackend,
                               CheckoutPriceBackend checkoutPrice,
                               int bottleCount);

        boolean isAddToCartHidden();

        boolean isChangeAllowed();
    }
}
