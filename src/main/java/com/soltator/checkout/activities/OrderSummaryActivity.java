/*
 * Drives the order review screen, which combines the cart, shipping address, carrier choice and
 * payment method before an order is placed. The cart is read from CartBackendCache by the id in
 * the intent; carrier and address changes returned by the server are put back into that cache and
 * redrawn through refreshCart, which always rereads the cache. Placing an order goes through
 * placeOrder, which loads the country's address format and either pushes a changed zip or state to
 * the cart or calls submitCheckout. submitCheckout then opens the payment confirmation URL or the
 * confirmation screen. Address checks before payment run through validateShippingAddress,
 * ShippingAddressCallback and CartUpdateCallback, which answer through ValidationCallback.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import checkout.CheckoutOrder;
import checkout.IdealMethod;
import checkout.BancontactMethod;
import checkout.InvoiceMethod;
import checkout.GooglePayMethod;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.CoreApplication;
import com.soltator.activities.WebViewActivity;
import com.soltator.checkout.AddDeliveryInstructionsDialogFragment;
import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.Status;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.OptionBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.FancyPriceView;
import com.soltator.views.ViewUtils;

import app.listeners.ActivityCancelListener;
import app.listeners.ActivityDismissListener;
import app.listeners.DispatchingListener;

import app.dispatch3.MultiTaskCallback;
import app.checkout.handlers.OrderSummaryDialogListener;
import app.models.OrderEntry;

import checkout3.AddressFormHelper;
import checkout3.AddressSection;
import checkout3.CarrierServiceHelper;
import checkout3.GooglePayHelper;
import checkout3.LegalTermsHelper;
import checkout3.MerchantInfoBinder;
import checkout3.OrderSummaryController;

import io.AnalyticsAction;
import io.AnalyticsProperty;
import io.AnalyticsTracker.AnalyticsEvent;

import java.io.Serializable;
import java.util.Currency;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.CartCheck;
import errors.ErrorParser;

import network.NetworkStatus;

import app.adapters.ProfileHeaderAdapter;

import app.support2.CartBackendCache;
import app.support2.CartOps;
import app.support2.ErrorLogger;
import app.support2.FeatureFlag;
import app.support2.LoadingOverlay;
import app.support2.RemoteConfigManager;
import app.support2.UpdateCartRunnable;

import location.LocationUtils;

/**
 * Class combines Payment and address details screen in one.
 */
public class OrderSummaryActivity extends OrderSummaryBaseActivity
	implements CartOps.CartViewListener, OrderSummaryController.OrderSummaryHost, CartOps.CartActionListener,
	AddDeliveryInstructionsDialogFragment.InstructionsListener, CarrierServiceHelper.CarrierSelectionListener {

	/**
	 * Outcome of validateShippingAddress. The paths here report a matching or successfully updated
	 * address through onSuccess, and every failure through onValidated(false).
	 */
	public interface ValidationCallback {
		void onValidated(boolean valid);
		void onSuccess();
	}

	// Arguments
	public long                 cartId;

	// Cart entity from CartBackendCache
	public CartBackend          cart;
	/**
	 * Last carrier picked in onCarrierServiceSelected. It is kept so that the pickup location
	 * returned under request 1009 can be sent together with this carrier's system id.
	 */
	public CarrierService       carrierService;
	public PurchaseOrderFull    purchaseOrderFull; // Order returned by checkout

	// Customized views
	public View                 ageLimitView;
	/**
	 * Built in setupFromBundle. refreshCart rebinds it, and onActivityResult resets its promo
	 * views.
	 */
	public OrderSummaryController summaryViews;

	// Controls
	public ProfileHeaderAdapter shippingOptionsAdapter;
	public FancyPriceView       orderTotalView;
	public NestedScrollView     scrollView;
	/**
	 * Set in setupFromBundle when the "feedback requested" preference is still false, and cleared
	 * by showFeedbackPrompt. While it is true, back and up navigation show the prompt instead of
	 * leaving.
	 */
	public boolean showFeedbackDialog;

	/**
	 * Becomes true only when the ready-to-pay check succeeds. It is reported in the review-screen
	 * and place-order analytics events.
	 */
	public boolean googlePayEnabled;

	/**
	 * Common failure path for address validation. It shows the message through ErrorLogger and on
	 * the address field, scrolls to the delivery and payment section, logs the validation error
	 * event and finally calls onValidated(false).
	 */
	public static void showPaymentError(OrderSummaryActivity activity, ValidationCallback callback, String message) {
		ErrorLogger.showMessage(activity, message);
		AddressSection section = activity.summaryBinding;
		AddressFormHelper.showFieldError(section.activity, section.addressView, message);
		activity.scrollTo(activity.contentDeliveryPaymentContainer.getTop());
		activity.onValidationFailed();
		callback.onValidated(false);
	}

	/** Tells analytics that the shipping address check stopped the order. */
	public void onValidationFailed() {
		AddressFormHelper.trackCheckoutEvent(cart, AnalyticsEvent.CHECKOUT_FLOW_VALIDATION_ERROR_SHIPPING_DETAILS_SCREEN);
	}

	@Override
	public void onPaymentStepA() {
		AddressFormHelper.trackCheckoutEvent(cart, AnalyticsEvent.CHECKOUT_FLOW_BUTTON_ANDROID_PAY);
	}

	@Override
	public void setupFromBundle(Bundle savedInstanceState) {
		// Load widgets and setup listeners
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		ViewUtils.setActionBarTypeface(this);

		orderTotalView = (FancyPriceView) findViewById(R.id.order_total);
		scrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
		RecyclerView shippingOptions = (RecyclerView) findViewById(R.id.shipping_options_recyclerview);

		// Retrieve intent data
		Bundle args = getIntent().getExtras();
		// Without extras there is no cart id, so the screen closes before anything is read.
		if (args == null) {
			supportFinishAfterTransition();
			return;
		}

		// Store the start time of the checkout flow
		final long currentTime = System.currentTimeMillis();
		// trackOrderAndOpenConfirmation subtracts this stored start time to report "Flow - Spent
		// time".
		CoreApplication.instance.getPreferences()
			.edit()
			.putLong("checkout_flow_start_time", currentTime)
			.apply();

		AddressFormHelper.reset();

		// Initialization
		cartId = args.getLong("ARG_SHOPPING_CART_ID");
		// The cart is taken from the cache only, and the controller, merchant section and shipping
		// options below are all built from this instance.
		cart = CartBackendCache.get(cartId);

		summaryViews = new OrderSummaryController(this, this, this, cart,
			findViewById(R.id.order_summary), scrollView);

		new MerchantInfoBinder(this, cart, findViewById(R.id.content_merchant_section)).bind();

		ageLimitView = findViewById(R.id.age_limit_dk);
		shippingOptionsAdapter = new ProfileHeaderAdapter(this, cart, this, this);
		shippingOptions.setAdapter(shippingOptionsAdapter);

		// Ask for feedback only once
		boolean feedbackRequested = CoreApplication.instance.getPreferences().getBoolean("feedback requested", false);
		if (!feedbackRequested) showFeedbackDialog = true;

		if (savedInstanceState != null) {
			// After recreation, the order returned by checkout is restored, so that onNewIntent
			// can still hand it to the selected payment method.
			purchaseOrderFull = (PurchaseOrderFull) savedInstanceState.getSerializable("purchase_order_full");
		}

		this.paymentMethodsAdapter.cartId = cart.id;
	}

	@Override
	public void onPaymentStepC() {
		// The section is built with the cart's shipping country and currency. Later code reads its
		// addressView and instructionsView, so they are only available once this step has run.
		summaryBinding = new AddressSection(this,
			getCountryCode(),
			currencyCode(),
			cart,
			null,
			addressFormat,
			contentDeliveryPaymentContainer,
			addressIntentData,
			"Review order",
			true);
		summaryBinding.refresh(true);
	}

	@Override
	public void onIcePacksChanged(boolean enabled) {
		CartOps.updateIcePack(this, this, cart, enabled);
	}

	@Override
	public void onPaymentReturned() {
		// Rebuilds the task as MainActivity with the order history screen on top. The clear-task
		// flags remove the checkout screens from back navigation, and this screen then closes.
		Intent mainIntent = new Intent();
		mainIntent.setClassName(this, "com.soltator.activities.MainActivity");
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		Intent orderHistoryIntent = new Intent();
		orderHistoryIntent.setClassName(this, "com.soltator.elbevik.activities.OrderHistoryActivity");

		startActivities(new Intent[]{mainIntent, orderHistoryIntent});
		supportFinishAfterTransition();
	}

	@Override
	public void onPaymentStepE() {
		LegalTermsHelper.checkAgreement(footerContainer, new DispatchingListener(this));
	}

	@Override
	public synchronized void showLoading() {
		super.showLoading();
	}

	@Override
	public void bindViews() {
		this.googlePayStub.setLayoutResource(R.layout.buy_with_googlepay_button);
	}

	@Override
	public void setupPaymentMethods() {
		// Setup payment methods
		if (CartCheck.supportsPayment(1, cart)) {
			this.paymentMethodsAdapter.methods.add(this.summaryLoader);

			if ("nl".equals(SoltatorSession.getCountryCode())) {
				this.paymentMethodsAdapter.methods.add(new IdealMethod());
			}

			if ("be".equals(SoltatorSession.getCountryCode())) {
				this.paymentMethodsAdapter.methods.add(new BancontactMethod());
			}

			final long cartId = this.cartId;
			String shippingCountry = CartBackendCache.get(cartId).shipping_country;
			// countryId stays 0 when the shipping country cannot be converted, because the catch
			// keeps the default.
			int countryId = 0;
			try {
				countryId = androidx.compose.runtime.IntEnums.countryCodeOf(shippingCountry);
			} catch (Exception e) {
				// Keep the default value
			}
			if (!androidx.compose.runtime.IntEnums.equal(17, countryId)) {
				// The ready-to-pay check answers asynchronously. On success GooglePayMethod is
				// inserted at position 0 and the summary is refreshed again, so
				// refreshOrderSummary can run once here and once more later.
				GooglePayHelper.getInstance().checkReadyToPay(this, new GooglePayHelper.GooglePayReadyCallback() {
					@Override
					public void onSuccess() {
						googlePayEnabled = true;
						paymentMethodsAdapter.methods.add(0, new GooglePayMethod());
						paymentMethodsAdapter.notifyItemInserted(0);
						refreshOrderSummary();
					}

					@Override
					public void onFailure() {
						refreshOrderSummary();
					}
				});
			}
		}

		// Setup invoice payment method
		if (CartCheck.supportsPayment(2, this.cart)) {
			this.paymentMethodsAdapter.methods.add(new InvoiceMethod());
			this.paymentMethodsAdapter.notifyItemInserted(paymentMethodsAdapter.getItemCount());
		}

		// Runs even when no method was added. A pending ready-to-pay answer may refresh the
		// summary again afterwards.
		refreshOrderSummary();
	}

	@Override
	public void showOrderConfirmation(final String orderId) {
		trackOrderAndOpenConfirmation(orderId);
	}

	@Override
	public void onPaymentStepL() {
		if (this.cart == null)
			return;

		// prefillState is "Full" when both shipping and billing are prefilled, "Partial-Shipping"
		// when only a validated shipping prefill exists, and "None" otherwise.
		String prefillState = "None";
		if (AddressFormHelper.isShippingPrefilled(addressFormat) && AddressFormHelper.isBillingPrefilled(addressFormat)) prefillState = "Full";
		else if (addressFormat != null && addressFormat.prefill != null &&
			addressFormat.prefill.shipping != null &&
			addressFormat.prefill.shipping.validated) prefillState = "Partial-Shipping";

		boolean pickupLocationsAvailable = false;
		// Pickup locations count as available as soon as one RELAY-type carrier service is found;
		// the loop stops at the first match.
		if (this.cart.carrier_service_details != null) {
			CarrierServiceHelper.loadForCart(this.cart.id);
			for (CarrierService service: this.cart.carrier_service_details) {
				CarrierServiceHelper.CarrierServiceType type = CarrierServiceHelper.getType(service);
				if (CarrierServiceHelper.CarrierServiceType.RELAY.equals(type)) {
					pickupLocationsAvailable = true;
					break;
				}
			}
		}

		// The array alternates property names and values, so each name is followed by its value.
		AddressFormHelper.trackCheckoutEventDetails(cart, AnalyticsEvent.CHECKOUT_FLOW_SHOW_REVIEW_ORDER_SCREEN, new Serializable[]{
			"Google Pay enabled", googlePayEnabled,
			"Cart total", cart.total_amount,
			"Cart shipping", cart.shipping_amount,
			"Existing customer", AddressFormHelper.isExistingCustomer(),
			"Prefill", prefillState,
			"Pickup locations", pickupLocationsAvailable});
	}

	@Override
	public void onCartLoaded(CartBackend cart) {
		this.cart = cart;
		refreshCart();
	}

	@Override
	public synchronized void hideLoading() {
		super.hideLoading();
	}

	public final void validateShippingAddress(final ValidationCallback callback) {
		// Send cart update if country, state or zip is not identical with cart's
		final String state = getAddressField("state");
		final String zip = getAddressField("zip");
		final String country = getAddressField("country");

		// A field counts as changed only when both the entered value and the cart's value are
		// non-empty and differ, compared case-sensitively. For example, an entered zip 1234
		// against a cart zip 5678 triggers the update, while an empty entry or an empty cart value
		// never does.
		if ((!TextUtils.isEmpty(state) && !TextUtils.isEmpty(this.cart.shipping_state) && !state.equals(this.cart.shipping_state)) ||
			(!TextUtils.isEmpty(zip) && !TextUtils.isEmpty(this.cart.shipping_zip) && !zip.equals(this.cart.shipping_zip)) ||
			(!TextUtils.isEmpty(country) && !TextUtils.isEmpty(this.cart.shipping_country) && !country.equals(this.cart.shipping_country))) {

			// When offline, the check fails at once with onValidated(false) and no request is
			// sent.
			if (NetworkStatus.isConnected()) {
				final String _state = getAddressField("state");
				final String _zip = getAddressField("zip");
				final String _country = getAddressField("country");

				// Get customized state and zip code for current country
				showLoading();
				// Loading starts here and ends in ShippingAddressCallback or CartUpdateCallback.
				// The format is loaded for the cart's current country, not the entered one.
				CartBackendCache.loadAddressFormat(this, this.cart.shipping_country,
					new ShippingAddressCallback(this, _country, _state, _zip, callback));
			} else {
				ErrorLogger.showMessage(this, getString(R.string.no_internet_connection));
				callback.onValidated(false);
			}
		} else {
			// Everything is fine, continue
			summaryBinding.addressView.getEditText().setError(null);
			summaryBinding.addressView.setSmokeColor();
			callback.onSuccess();
		}
	}

	@Override
	public void onCarrierServiceSelected(CarrierService carrierService) {
		this.carrierService = carrierService;

		CarrierServiceHelper.CarrierServiceType type = CarrierServiceHelper.getType(carrierService);
		// Relay services need a pickup location first. LocationPickerActivity returns it under
		// request 1009, and onActivityResult then sends the carrier together with the location id.
		if (CarrierServiceHelper.CarrierServiceType.RELAY.equals(type)) {
			// Select pickup location
			Intent intent = new Intent(this, LocationPickerActivity.class);
			// The current location is put in only when the cart already has one.
			if (cart.pickup_location_details != null && cart.pickup_location_details.location != null) {
				intent.putExtra("location", cart.pickup_location_details.location);
			}
			intent.putExtra("merchant_id", cart.merchant_id);
			startActivityForResult(intent, 1009);
		} else {
			// No pickup location
			updateCarrierService(carrierService.carrierServiceSystemId, null);
		}
	}

	public final void submitCheckout(final long cartId, PurchaseOrderBody orderRequest) {
		// Fills gaps in the request from the entered data. The email comes from the payment
		// address first and otherwise from addressIntentData. The full shipping address is copied
		// from addressIntentData only when the request has none.
		orderRequest.shipping_instructions = addressIntentData.deliveryInstructions;
		if (orderRequest.shipping.email == null) {
			if (orderRequest.payment.fullAddress != null)
				orderRequest.shipping.email = orderRequest.payment.fullAddress.get("email");
			else if (addressIntentData.fullAddress != null)
				orderRequest.shipping.email = addressIntentData.fullAddress.get("email");
		}

		if (orderRequest.shipping.fullAddress == null)
			orderRequest.shipping.fullAddress = addressIntentData.fullAddress;

		// Submit checkout
		Call<PurchaseOrderFull> call = SoltatorSession.getInstance().getRestInterface().checkoutCart(cartId, orderRequest);
		call.enqueue(new Callback<PurchaseOrderFull>() {
			@Override
			public void onResponse(Call<PurchaseOrderFull> call_, Response<PurchaseOrderFull> response) {
				if (response.isSuccessful()) {
					OrderSummaryActivity thiz = OrderSummaryActivity.this;
					thiz.purchaseOrderFull = response.body();

					// An order awaiting payment authorization has to be confirmed at
					// pay_confirm_url. A remote flag value of 1 opens that URL in WebViewActivity;
					// any other value hands it to an ACTION_VIEW intent.
					if (Status.Awaiting_Payment_Auth.equals(thiz.purchaseOrderFull.status)) {
						Intent intent;
						if (RemoteConfigManager.getInstance().getLongTweak(FeatureFlag.android_pay_confirm_url_in_webview) == 1L) {
							intent = new Intent(OrderSummaryActivity.this, WebViewActivity.class);
							intent.putExtra("web_url", thiz.purchaseOrderFull.pay_confirm_url);
						} else {
							intent = new Intent(Intent.ACTION_VIEW, Uri.parse(thiz.purchaseOrderFull.pay_confirm_url));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
						}
						startActivity(intent);
						// Setting this keeps onResume from refreshing the cart while the payment
						// page is open.
						paymentReturnPending.set(true);
					} else {
						// Any other status means the order needs no further payment step, so the
						// confirmation screen opens directly.
						trackOrderAndOpenConfirmation(thiz.purchaseOrderFull.id);
					}
				} else {
					hideLoading();

					// Try to parse error response
					ErrorResponse errorResponse = ErrorParser.parseError(response);
					// An error body without an error object falls back to the generic oops_error
					// text.
					String error = errorResponse != null && errorResponse.getError() != null ?
						errorResponse.getError().getMessage() : getString(R.string.oops_error);
					showErrorDialog(error);
				}
			}

			@Override
			public void onFailure(Call<PurchaseOrderFull> call_, Throwable t) {
				hideLoading();
			}
		});
	}

	/**
	 * Falls back to the currency of the device's default locale when the cart or its currency is
	 * missing.
	 */
	public String currencyCode() {
		if (cart != null && cart.currency != null) {
			return cart.currency.getCurrencyCode();
		} else {
			return Currency.getInstance(Locale.getDefault()).getCurrencyCode();
		}
	}

	/**
	 * Reads the entered address fields first. The shipping prefill of the address format is read
	 * only when there are no entered fields at all, so an entered map hides the prefill even when
	 * it lacks the key. A missing key gives null in both cases.
	 */
	public final String getAddressField(final String name) {
		String addressEntry = null;

		if (addressIntentData != null && addressIntentData.addressFields != null) {
			return (addressIntentData.addressFields.containsKey(name)) ? addressIntentData.addressFields.get(name) : addressEntry;
		} else if (addressFormat != null && addressFormat.prefill != null &&
			addressFormat.prefill.shipping != null &&
			addressFormat.prefill.shipping.address != null) {
			return (addressFormat.prefill.shipping.address.containsKey(name)) ?
				addressFormat.prefill.shipping.address.get(name) : addressEntry;
		} else {
			return addressEntry;
		}
	}

	@Override
	public synchronized void onOrderResult(CheckoutOrder order, boolean isGooglePay) {
		super.onOrderResult(order, isGooglePay);

		validateShippingAddress(new ValidationCallback() {
			@Override
			public void onValidated(boolean success) {
				// Do nothing
			}

			@Override
			public void onSuccess() {
				// Do nothing
			}
		});
	}

	public void placeOrder(final long cartId, final PurchaseOrderBody orderRequest) {
		// When offline, the toast is shown, loading is hidden and the view returns to the top,
		// with no request sent.
		if (!NetworkStatus.isConnected()) {
			CoreApplication.showToast(R.string.no_internet_connection);
			hideLoading();
			scrollTo(0);
			return;
		}

		showLoading();
		// The loaded format decides which fields matter: only a required zip or state that differs
		// from the cart forces a cart update instead of checkout.
		CartBackendCache.loadAddressFormat(this, cart.shipping_country, new CartBackendCache.AddressFormatCallback() {
			@Override
			public void onLoaded(AddressFormat addressFormat) {
				ShipTo shipTo = (addressFormat != null) ? addressFormat.ship_to : null;
				hideLoading();
				// By Java precedence this groups as (zip required and zip changed) or (state
				// required and state update needed).
				if (LoadingOverlay.requiresZip(shipTo) && this.isZipUpdateNeeded(cart, orderRequest) ||
					LoadingOverlay.requiresState(shipTo) && CartOps.isStateUpdateNeeded(getResources(), false, cart, orderRequest)) {

					final String zip = orderRequest.shipping.address.zip;
					final String state = orderRequest.shipping.address.state;
					final CartBackendCache.UpdateCallback errorCallback = new CartBackendCache.UpdateCallback() {
						@Override
						public void onSuccess() {
							// The updated cart is in the cache: loading ends and the summary is
							// reloaded from it; the top is shown while the entered state still differs.
							hideLoading();
							refreshCart();
							if (CartOps.isStateUpdateNeeded(getResources(), false, cart, orderRequest)) {
								scrollTo(0);
							}
						}

						@Override
						public void onFailure(String errorCode, final String message) {
							hideLoading();

							if (!TextUtils.isEmpty(message)) {
								AppCompatActivity activity = OrderSummaryActivity.this;
								if (activity != null) {
									final View rootView = activity.findViewById(android.R.id.content);
									Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
								}
							} else {
								CartOps.showUpdateError(OrderSummaryActivity.this);
							}
							scrollTo(0);
						}
					};
					// The cart update runs on a new thread through UpdateCartRunnable with the
					// entered state and zip. Checkout is not submitted on this path.
					new Thread(new UpdateCartRunnable(null, cart, OrderSummaryActivity.this, errorCallback, null, state, zip)).start();
				} else {
					// Only a cart marked valid is submitted. The request carries the total the
					// user saw and the payment return URL built for this cart; an invalid cart
					// only scrolls the view to the top.
					if (cart.valid) {
						orderRequest.seen_total = cart.total_amount;
						orderRequest.pay_confirm_url = CheckoutOrder.buildPaymentUrl(cart.id);
						submitCheckout(cartId, orderRequest);
					} else {
						scrollTo(0);
					}
				}
			}

			@Override
			public void onError(String errorCode, String errorMessage) {
				CoreApplication.showToast(R.string.error);
				hideLoading();
				scrollTo(0);
			}

			// Compares zips ignoring case and only when both are non-empty. For example, cart
			// "1011ab" and entered "1011AB" need no update.
			private boolean isZipUpdateNeeded(CartBackend cart, PurchaseOrderBody orderRequest) {
				return orderRequest != null &&
					orderRequest.shipping != null &&
					orderRequest.shipping.address != null &&
					!TextUtils.isEmpty(cart.shipping_zip) &&
					!TextUtils.isEmpty(orderRequest.shipping.address.zip) &&
					!cart.shipping_zip.equalsIgnoreCase(orderRequest.shipping.address.zip);
			}
		});
	}

	public final void showFeedbackPrompt() {
		// The flag and the preference are set before the dialog shows, so the prompt appears at
		// most once, even if it is dismissed or cancelled.
		showFeedbackDialog = false;
		CoreApplication.instance.getPreferences().edit()
			.putBoolean("feedback requested", true)
			.apply();

		final androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
		alertBuilder.setTitle(R.string.tell_us_how_to_improve)
			.setMessage(R.string.checkout_feedback_message)
			.setNegativeButton(R.string.close, new OrderSummaryDialogListener(this, 0))
			.setPositiveButton(R.string.give_feedback, new OrderSummaryDialogListener(this, 1));

		alertBuilder.setOnDismissListener(new ActivityDismissListener(this));
		alertBuilder.setOnCancelListener(new ActivityCancelListener(this));

		alertBuilder.create().show();
	}

	/**
	 * Turns the absolute target into a relative smooth scroll over 250 ms and moves horizontally
	 * back to x 0. For example, at scrollY 800, scrollTo(0) scrolls by -800.
	 */
	public void scrollTo(final int position) {
		if (this.scrollView != null) {
			int dy = position - this.scrollView.getScrollY();
			this.scrollView.smoothScrollBy(0 - this.scrollView.getScrollX(), dy, 250);
		}
	}

	public void trackOrderAndOpenConfirmation(String orderId) {
		// Each spent-time value subtracts a stored start time from now. A missing preference reads
		// as 0, which makes the value equal to the current epoch milliseconds.
		AddressFormHelper.trackCheckoutEventDetails(cart, AnalyticsEvent.CHECKOUT_FLOW_BUTTON_PLACE_ORDER, new Serializable[]{
			"Shipping validation", true,
			"Billing validation", true,
			"Screen - Spent time", System.currentTimeMillis() - CoreApplication.instance.getPreferences().getLong("activity_start_time", 0L),
			"Flow - Spent time", System.currentTimeMillis() - CoreApplication.instance.getPreferences().getLong("checkout_flow_start_time", 0L),
			"Existing customer", AddressFormHelper.isExistingCustomer(),
			"Google Pay enabled", googlePayEnabled,
			"Coupon applied", cart.coupon_discount != null,
			"Cart total", cart.total_amount,
			"Cart shipping", cart.shipping_amount});

		// Open order confirmation screen
		final Intent orderConfirmationIntent = new Intent(OrderSummaryActivity.this, OrderConfirmationActivity.class);
		// The confirmation screen receives the checkout order, the cart id, the selected payment
		// method and the address data and format.
		orderConfirmationIntent.putExtra("purchase_order_full", purchaseOrderFull);
		orderConfirmationIntent.putExtra("ARG_SHOPPING_CART_ID", cartId);
		orderConfirmationIntent.putExtra("ARG_PAYMENT_METHOD", this.paymentMethodsAdapter.getSelectedMethod());
		orderConfirmationIntent.putExtra("ARG_ADDRESS_INTENT_DATA", addressIntentData);
		orderConfirmationIntent.putExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE", addressFormat);
		// This second put under the same key replaces the earlier cartId value with cart.id.
		orderConfirmationIntent.putExtra("ARG_SHOPPING_CART_ID", this.cart.id);

		// Remember the delivery instructions of this order
		this.cart.storeDeliveryInstructions(purchaseOrder);

		Intent mainIntent = new Intent();
		mainIntent.setClassName(this, "com.soltator.activities.MainActivity");
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// The confirmation screen opens above a fresh MainActivity task, as in onPaymentReturned,
		// and this screen closes.
		startActivities(new Intent[]{mainIntent, orderConfirmationIntent});
		supportFinishAfterTransition();

		// Track purchase
		CoreApplication appLayer = CoreApplication.instance;
		// Revenue is the total the user saw and is passed as null when absent; the currency is
		// null when the cart has none.
		appLayer.trackRevenueEvent(AnalyticsAction.PURCHASE,
			(purchaseOrder.seen_total != null ? purchaseOrder.seen_total.doubleValue() : null),
			(cart.currency != null ? cart.currency.getCurrencyCode() : null),
			new AnalyticsProperty("Quantity", String.valueOf(cart.total_bottle_count), true, true),
			new AnalyticsProperty("Revenue", String.valueOf(purchaseOrder.seen_total), true, true),
			new AnalyticsProperty("Currency", String.valueOf(cart.currency), true, true),
			new AnalyticsProperty("Order ID", orderId, true, true),
			new AnalyticsProperty("Order Value", String.valueOf(cart.subtotal_amount), true, true));

		// Track first purchase
		if (LocationUtils.getUser() != null &&
			(LocationUtils.getUser().getPurchase_order_count() == null || LocationUtils.getUser().getPurchase_order_count().intValue() == 0)) {
			CoreApplication.instance.trackEvent(AnalyticsAction.FIRST_PURCHASE,
				new AnalyticsProperty("Quantity", String.valueOf(cart.total_bottle_count), true, true),
				new AnalyticsProperty("Revenue", String.valueOf(purchaseOrder.seen_total), true, true),
				new AnalyticsProperty("Currency", String.valueOf(cart.currency), true, true),
				new AnalyticsProperty("Order ID", orderId, true, true),
				new AnalyticsProperty("Order Value", String.valueOf(cart.subtotal_amount), true, true));
		}
	}

	@Override
	public void onOrderUpdated(PurchaseOrderBody result) {
		// Keeps the updated request for the later purchase tracking and submits it at once for the
		// current cart, skipping placeOrder's address-format checks.
		purchaseOrder = result;
		submitCheckout(cart.id, result);
	}

	public void refreshCart() {
		// Update the view
		cart = CartBackendCache.get(this.cart.id);
		summaryViews.summaryHelper.bind(cart);
		if (cart.currency != null && cart.total_amount != null) {
			orderTotalView.setPrice(cart.total_amount.floatValue(), cart.currency);
		}

		// Close out of order summary if empty
		if (cart == null || cart.items == null || cart.items.isEmpty()) supportFinishAfterTransition();

		summaryViews.update(cart);

		shippingOptionsAdapter.refresh();

		// Apply the address format of the shipping country
		CartBackendCache.loadAddressFormat(this, cart.shipping_country, new CartBackendCache.AddressFormatCallback() {
			@Override
			public void onLoaded(AddressFormat addressFormat) {
				ShipTo shipTo = (addressFormat != null) ? addressFormat.ship_to : null;
				CartOps.OrderSummaryHelper summaryHelper = summaryViews.summaryHelper;
				summaryHelper.shipTo = shipTo;
				summaryHelper.bind(cart);
			}

			@Override
			public void onError(String errorCode, String errorMessage) {
				// Do nothing
			}
		});

		// Age limit warning
		if (cart.merchant != null && cart.merchant.getCountry() != null
			&& "dk".equalsIgnoreCase(cart.merchant.getCountry())) {
			ageLimitView.setVisibility(View.VISIBLE);
		} else {
			ageLimitView.setVisibility(View.GONE);
		}

		// Refresh address section
		if (summaryBinding != null) {
			this.summaryBinding.cart = this.cart;
			this.summaryBinding.updateHeading();
		}
	}

	public final void updateCarrierService(final String carrierSystemId, final String pickupLocationId) {
		showLoading();

		CartBackend cart =  CartBackendCache.get(this.cartId);
		// Resends the cart's current coupon code, country, state, ice pack and zip together with
		// the new carrier and the optional pickup location id.
		PutCartBody body = new PutCartBody(
			cart.coupon_discount != null ? cart.coupon_discount.code : null,
			cart.shipping_country,
			cart.shipping_state,
			cart.ice_pack,
			cart.shipping_zip,
			carrierSystemId,
			pickupLocationId);
		Call<CartBackend> call2 = SoltatorSession.getInstance()
			.getRestInterface()
			.updateCart(this.cartId, body);
		call2.enqueue(new Callback<CartBackend>() {
			@Override
			public void onResponse(Call<CartBackend> call_, Response<CartBackend> response) {
				if (response.isSuccessful()) {
					CartBackend result_ = response.body();
					// The reply is cached before refreshCart, because refreshCart reads the cart
					// back from the cache.
					CartBackendCache.put(result_);
					OrderSummaryActivity.this.cart = result_;
					refreshCart();
				} else {
					handleError(response);
				}
				// Loading ends after either the success path or the error handling.
				hideLoading();
			}

			@Override
			public void onFailure(Call<CartBackend> call_, Throwable t) {
				// On a network failure null is passed, so parseError gets no response.
				handleError(null);
				hideLoading();
			}

			public final void handleError(Response<CartBackend> response) {
				// The shipping options list is refreshed before the error dialog appears.
				shippingOptionsAdapter.refresh();

				// Try to parse error response
				ErrorResponse errorResponse = ErrorParser.parseError(response);
				String error = errorResponse != null && errorResponse.getError() != null ?
					errorResponse.getError().getMessage() : getString(R.string.oops_error);
				showErrorDialog(error);
			}
		});
	}

	@Override
	public void onInstructionsEntered(String instructions) {
		// The text is stored in addressIntentData, which submitCheckout and the
		// mandatory-instructions checks read, and it is also shown in the instructions field.
		addressIntentData.deliveryInstructions = instructions;
		summaryBinding.instructionsView.getEditText().setText(instructions);
	}

	@Override
	public void onCartUpdated(final CartBackend cart) {
		// The cart is cached first, because refreshCart reads it back from CartBackendCache.
		CartBackendCache.put(cart);
		this.cart = cart;
		refreshCart();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		switch (requestCode) {
			case 1000:
				// Delivery instruction option picked
				if (data != null && data.hasExtra("ARG_SELECTED_OPTION")) {
					final OptionBackend option = (OptionBackend) data.getSerializableExtra("ARG_SELECTED_OPTION");
					if (option != null) {
						addressIntentData.deliveryInstructions = option.name;
						summaryBinding.instructionsView.getEditText().setText(option.name);
					}
				}
				break;
			case 4456:
				if (resultCode == RESULT_OK && data != null) {
					AddressFormHelper.trackCheckoutEvent(cart, AnalyticsEvent.CHECKOUT_FLOW_ANDROID_PAY_SUCCESS);
				}
				break;
			case 1006:
				// Request 1006 comes from openIcePackInfo. Only an accepted ice pack triggers a
				// cart update; declining changes nothing.
				if (resultCode == RESULT_OK && data != null &&
					data.hasExtra("ARG_ICE_PACK_ACCEPTED")) {
					final boolean accepted = data.getBooleanExtra("ARG_ICE_PACK_ACCEPTED", false);
					if (accepted) {
						CartOps.updateIcePack(this, this, cart, true);
					}
				}
				break;
			case 1009:
				if (resultCode == RESULT_OK && data != null &&
					data.hasExtra("pickup_location")) {
					PickupLocation pickupLocation = (PickupLocation) data.getSerializableExtra("pickup_location");
					// Request 1009 comes from onCarrierServiceSelected. It needs the carrier
					// stored there as well as a returned location.
					if (carrierService != null && pickupLocation != null) {
						updateCarrierService(carrierService.carrierServiceSystemId, pickupLocation.id);
					}
				}
				break;
			case 564:
				// An OK result makes the cart be read again from the cache and redrawn.
				if (resultCode == RESULT_OK) {
					cart = CartBackendCache.get(this.cartId);
					refreshCart();
				}
				break;
			case 1003:
			case 1004:
				if (resultCode == RESULT_OK && data != null &&
					data.hasExtra("ARG_ADDRESS_INTENT_DATA") &&
					data.hasExtra("PURCHASE_ORDER")) {
					// The promo entry returns to its add button only when the current order has no
					// coupon code.
					if (purchaseOrder != null && purchaseOrder.coupon_code == null) {
						OrderSummaryController ctrl = summaryViews;
						ctrl.addPromoButton.setVisibility(View.VISIBLE);
						ctrl.enterPromoFrame.setVisibility(View.GONE);
						ctrl.promoInput.setText(null);
					}
				}
				break;
			default:
				break;
		}
		// The base class still receives every result after the cases here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		summaryViews.hideKeyboard();
		// While the flag is set, back shows the prompt instead of leaving. The prompt clears the
		// flag, so the next back press leaves.
		if (showFeedbackDialog) {
			showFeedbackPrompt();
		} else {
			AddressFormHelper.trackScreenExit("Review order", "", cart);
			super.onBackPressed();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(OrderEntry result) throws Throwable {
		// Events without an order id are ignored. The body is stored as purchaseOrder right after
		// placeOrder starts, and placeOrder's checkout happens later in callbacks.
		if (result.orderId == null) {
			return;
		}
		this.placeOrder(result.orderId, result.body);
		purchaseOrder = result.body;
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// The payment page returns through a vivinopayment2 URI. The selected method then receives
		// the URI together with the order returned by checkout, which is why purchaseOrderFull is
		// kept across instance-state saves.
		if (intent != null && intent.getData() != null) {
			Uri uri = intent.getData();
			String scheme = uri.getScheme();

			if ("vivinopayment2".equals(scheme)) {
				// Continue checkout with the selected payment method
				CheckoutOrder current = paymentMethodsAdapter.getSelectedMethod();

				// When no payment method is selected, the returned URI is ignored.
				if (current != null) {
					showLoading();
					current.onPaymentUri(uri, purchaseOrderFull);
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up behaves like back. With the flag set, the prompt is shown and the event is consumed;
		// otherwise the exit is tracked and the base class handles the item.
		if(item.getItemId() == android.R.id.home) {
			if (showFeedbackDialog) {
				showFeedbackPrompt();
				summaryViews.hideKeyboard();
				return true;
			} else {
				AddressFormHelper.trackScreenExit("Review order", "", cart);
				summaryViews.hideKeyboard();
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The refresh is skipped while a return from the payment page is pending, which is set by
		// submitCheckout.
		if (!paymentReturnPending.get()) {
			refreshCart();
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// The order is saved only once checkout has returned one; setupFromBundle restores it.
		if (purchaseOrderFull != null) {
			outState.putSerializable("purchase_order_full", purchaseOrderFull);
		}
	}

	@Override
	public void onPaymentStepU() {
		// The address is validated again only for its side effects; both callbacks ignore the
		// result.
		validateShippingAddress(new ValidationCallback() {
			@Override
			public void onSuccess() {
				// Do nothing
			}

			@Override
			public void onValidated(boolean success) {
				// Do nothing
			}
		});
	}

	@Override
	public void onPaymentMethodSelected(final CheckoutOrder order) {
		// Check if delivery instructions are mandatory
		if (this.cart.isDeliveryInstructionsRequired() &&
			TextUtils.isEmpty(this.addressIntentData.deliveryInstructions)) {
			ErrorLogger.showMessageRes(this, R.string.please_choose_delivery_instruction);
			scrollTo(contentDeliveryPaymentContainer.getTop());
			hideLoading();
			return;
		}

		// Validate shipping address asynchronously
		validateShippingAddress(new ValidationCallback() {
			@Override
			public void onValidated(boolean success) {
				if (success) {
					LegalTermsHelper.checkAgreement(
						OrderSummaryActivity.this.footerContainer,
						new DispatchingListener(OrderSummaryActivity.this));
				}
			}

			@Override
			public void onSuccess() {
				LegalTermsHelper.checkAgreement(footerContainer, new MultiTaskCallback(OrderSummaryActivity.this, order));
			}
		});
	}

	@Override
	public CartBackend getCartBackend() {
		return cart;
	}

	@Override
	public int getLayoutResId() {
		// A remote flag value of 1 selects the reordered layout; any other value selects the
		// default layout.
		return (RemoteConfigManager.getInstance().getLongTweak(FeatureFlag.checkout_overview_change_address) == 1L) ?
			R.layout.content_order_summary_tweak_reorder : R.layout.content_order_summary;
	}

	@Override
	public String getCountryCode() {
		// Falls back to the session country while no cart is loaded.
		return (cart != null) ? cart.shipping_country : SoltatorSession.getCountryCode();
	}

	@Override
	public void openIcePackInfo() {
		Intent intent = new Intent(this, IcePackInfoActivity.class);
		intent.putExtra("ARG_SHOPPING_CART_ID", this.cartId);
		// The result returns under request 1006, where an accepted ice pack updates the cart.
		startActivityForResult(intent, 1006);
	}

	@Override
	public void validateDeliveryInstructions() {
		// Check if delivery instructions are mandatory
		if (this.cart.isDeliveryInstructionsRequired() &&
			TextUtils.isEmpty(this.addressIntentData.deliveryInstructions)) {
			ErrorLogger.showMessageRes(this, R.string.please_choose_delivery_instruction);
			scrollTo(contentDeliveryPaymentContainer.getTop());
			hideLoading();
			return;
		}

		super.validateDeliveryInstructions();
	}
}
