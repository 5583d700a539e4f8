/*
 * Collects a billing address and, optionally, a new payment card during checkout, then hands them
 * back to the calling screen as the activity result. onCreate reads the cart, saved address values
 * and country from the intent, wires the views and calls loadUserPrefill; that request feeds
 * applyPrefill, which fetches the address format and passes both results to BillingPrefillCallback
 * to rebuild billingContainer. Picking a different country in the form runs the same chain again.
 * submit takes the billing values from the delivery address or the form. With the card input
 * showing, it creates a Stripe card source and finishes only once the order update arrives;
 * otherwise it finishes at once with the address data.
 */
package com.soltator.checkout.activities;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import checkout.CardSourceCallback;
import checkout.CheckoutOrder;
import checkout.NewCardMethod;

import com.dyneti.android.dyscan.CreditCard;
import com.dyneti.android.dyscan.DyScanActivity;
import com.stripe.android.Stripe;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.SourceParams;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.checkout.views.CardNumberTextInputLayout;
import com.soltator.checkout.views.CvcTextInputLayout;
import com.soltator.checkout.views.ExpiryDateTextInputLayout;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.jsonModels.address.Customer;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;

import addressform.AddressFormValues;

import checkout3.AddressFormHelper;
import checkout3.DeliveryOptions;

import app.checkout.handlers.BillingActionListener;
import app.checkout.handlers.BillingPrefillCallback;
import app.checkout.handlers.CardBrandFilterListener;

import checkout2.CardBrandIcons;

import io.AnalyticsTracker.AnalyticsEvent;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.support2.CartBackendCache;

public class BillingAddressActivity extends BaseActivity {

	public static final int defaultCode = 0;
	public LinearLayout billingContainer;
	/**
	 * Country that drives the prefill and address-format requests; the country picker result
	 * replaces it, and submit copies it into initialCountry.
	 */
	public String country;
	public String initialCountry;
	public String deliveryCountry;
	public View loadingContainer, sameAsDeliveryContainer, continueContainer;
	public SwitchCompat sameAsDeliverySwitch;

	public AddressFormValues addressData;
	public String currencyCode;
	public AddressFormHelper paymentProvider;
	public CartBackend cart;

	public View creditCardContainer;
	public View inputCreditCardContainer;
	public CardNumberTextInputLayout cardNumberLayout;
	public ExpiryDateTextInputLayout expiryDateLayout;
	public CvcTextInputLayout cvcLayout;
	public View readOnlyCreditCardContainer;
	public TextInputLayoutWithEditText readOnlyCreditCardInfo;
	/**
	 * From the "payment_issue" extra; when a saved card is shown read-only, a true value marks
	 * that card with an "invalid" error.
	 */
	public boolean paymentIssue;


	/**
	 * The three checks below are independent ifs, so a result can pass through several of them
	 * before super is called.
	 */
	@Override public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if(paymentProvider != null) {
			if(paymentProvider.handleActivityResult(requestCode, resultCode, data) && data != null) {
				String fieldKey = data.getStringExtra("ARG_FIELD_KEY");
				String selectedKey = data.getStringExtra("ARG_SELECTED_KEY");
				if(!TextUtils.isEmpty(fieldKey) && !TextUtils.isEmpty(selectedKey)) {
					if("country".equals(fieldKey)) {
						// Case-insensitive, so a pick from "US" to "us" does not trigger a new
						// prefill; only a real country change reloads the form.
						if(!country.equalsIgnoreCase(selectedKey)) {
							country = selectedKey;
							loadUserPrefill();
						}
					}
				}
			}
		}
		// Result of the card scanner
		if(requestCode == 1005) {
			// A missing scan extra (for example, the user leaving the scanner) is tracked as a
			// back action instead.
			if(data != null && data.hasExtra("com.dyneti.android.dyscan.scanResult")) {
				AddressFormHelper.trackEvent(cart, AnalyticsEvent.CARD_IO_FLOW_SCAN_COMPLETE);
				CreditCard scanResult = data.getParcelableExtra("com.dyneti.android.dyscan.scanResult");
				if(scanResult != null) {
					if(scanResult.cardNumber != null) {
						if(cardNumberLayout.getEditText() != null) {
							cardNumberLayout.getEditText().setText(scanResult.cardNumber);
						}
					}
					// Expiry is applied even when the scan returned no card number.
					expiryDateLayout.setExpiryDate(scanResult.expiryMonth, scanResult.expiryYear);
				}
			} else {
				AddressFormHelper.trackEvent(cart, AnalyticsEvent.CARD_IO_FLOW_BUTTON_BACK);
			}
		}
		// Address confirmed by the user
		if(requestCode == 1002 && resultCode == RESULT_OK) {
			submit("Address Confirmation");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override public void onBackPressed() {
		AddressFormHelper.trackBack("Billing info", getIntent().getStringExtra("ARG_LAUNCHED_FROM"), cart);
		super.onBackPressed();
	}

	@Override public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_billing_address);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		ViewUtils.setActionBarTypeface(this);

		Bundle extras = getIntent().getExtras();

		// Assumes the launching intent always carries extras.
		paymentIssue = extras.getBoolean("payment_issue");
		String countryCode = extras.getString("countryCode");
		deliveryCountry = countryCode;
		currencyCode = extras.getString("CurrencyCode");
		if(extras.containsKey("ARG_SHOPPING_CART_ID")) {
			// Without a cart id, cart stays null; later tracking and currency code check for that.
			cart = CartBackendCache.getCart(extras.getLong("ARG_SHOPPING_CART_ID", 0L));
		}

		if(extras.containsKey("ARG_ADDRESS_INTENT_DATA")) {
			addressData = (AddressFormValues)extras.getSerializable("ARG_ADDRESS_INTENT_DATA");
		} else {
			addressData = new AddressFormValues();
		}

		AddressFormHelper.prepareTracking();
		// The billing option property is empty when no payment option was chosen.
		AddressFormHelper.trackEventWithProperties(cart, AnalyticsEvent.CHECKOUT_FLOW_SHOW_BILLING_DETAILS_SCREEN, "Billing option", addressData.paymentOption != null?getString(addressData.paymentOption.kind):"");

		sameAsDeliveryContainer = findViewById(R.id.container_same_as_delivery_address);
		sameAsDeliveryContainer.setVisibility(View.GONE);

		TextView heading = findViewById(R.id.same_as_delivery_address_heading);
		if(DeliveryOptions.DeliveryType.RELAY.equals(DeliveryOptions.getDeliveryType(cart))) {
			heading.setText(R.string.same_as_recipient_address);
		} else {
			heading.setText(R.string.same_as_delivery_address);
		}

		sameAsDeliverySwitch = findViewById(R.id.same_as_delivery_address_switch);
		// Starts unchecked, so submit uses the form values unless the user turns the switch on.
		sameAsDeliverySwitch.setChecked(false);

		loadingContainer = findViewById(R.id.loading_container);
		// Country precedence is saved billing country, then the cart's shipping country, then the
		// "countryCode" extra; e.g. billing "FR" with shipping "DE" gives "FR".
		if(addressData != null && addressData.billingValues != null && addressData.billingValues.containsKey("country")) {
			countryCode = addressData.billingValues.get("country");
		} else {
			if(cart != null) {
				countryCode = cart.shipping_country;
			}
		}
		country = countryCode;
		initialCountry = countryCode;
		billingContainer = findViewById(R.id.container_billing);
		continueContainer = findViewById(R.id.continue_container);

		(findViewById(R.id.continue_view)).setOnClickListener(new BillingActionListener(this, 0));

		creditCardContainer = findViewById(R.id.credit_card_container);
		inputCreditCardContainer = findViewById(R.id.input_credit_card_container);
		cardNumberLayout = findViewById(R.id.card_number);
		expiryDateLayout = findViewById(R.id.card_month_year);
		cvcLayout = findViewById(R.id.card_cvc);

		if(cardNumberLayout.getCardNumberEditText() != null) {
			cardNumberLayout.getCardNumberEditText().setAfterTextChangedListener(new CardBrandFilterListener(this));
		}
		Locale locale = CoreApplication.locale;
		View scanView = findViewById(R.id.scan_your_credit_card);
		scanView.setOnClickListener(new BillingActionListener(this, 1));
		readOnlyCreditCardContainer = findViewById(R.id.read_only_credit_card_container);
		readOnlyCreditCardInfo = findViewById(R.id.read_only_credit_card_info);
		// A null key listener keeps the field showing text but blocks typing.
		readOnlyCreditCardInfo.getEditText().setKeyListener(null);

		findViewById(R.id.use_a_different_credit_card)
			.setOnClickListener(new BillingActionListener(this, 2));

		// Chooses the card input or the read-only saved card. Lines below then hide the whole card
		// area for options that are not a new card, which makes isCreditCardInputVisible false so
		// submit skips Stripe.
		updateCreditCardView();
		if(addressData.paymentOption != null && !(addressData.paymentOption instanceof NewCardMethod)) {
			creditCardContainer.setVisibility(View.GONE);
		}
		loadUserPrefill();
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home) {
			AddressFormHelper.trackBack("Billing info", getIntent().getStringExtra("ARG_LAUNCHED_FROM"), cart);
			supportFinishAfterTransition();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// Scanning starts on the first granted entry (0 is PERMISSION_GRANTED). The break only
			// exits the loop, so this case then runs into default and super is called as well.
			case 1: for(int grantResult : grantResults)
				if(grantResult == 0) {
					startCardScan();
					break;
				}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	public final void submit(final String screenName) {
		// Marks the current country as the one the submitted address uses.
		initialCountry = country;
		if(sameAsDeliverySwitch.isChecked()) {
			// Shipping values win over recipient values, and the map object is shared rather than
			// copied. If both are null, billingValues keeps its previous content.
			if(addressData != null && addressData.shippingValues != null) {
				addressData.billingValues = addressData.shippingValues;
			} else if(addressData != null && addressData.recipientValues != null) {
				addressData.billingValues = addressData.recipientValues;
			}
		} else {
			// paymentProvider must already be set here, because this path does not check it for
			// null.
			addressData.billingValues = paymentProvider.getValues();
		}

		// Credit card input is visible, meaning a new card was provided
		if(isCreditCardInputVisible()) {
			CardParams cardParams = null;
			// CardParams is built only when every field exists and the expiry passed validation;
			// otherwise nothing happens below, no result is set and the screen stays open.
			if(cardNumberLayout.getCardNumberEditText() != null && cardNumberLayout.getCardNumberEditText().getText() != null && expiryDateLayout.getValidatedDate() != null && cvcLayout.getCvcEditText() != null && cvcLayout.getCvcEditText().getText() != null) {
				cardParams = new CardParams(
					cardNumberLayout.getCardNumberEditText().getText().toString(),
					expiryDateLayout.getValidatedDate().getMonth(),
					expiryDateLayout.getValidatedDate().getYear(),
					cvcLayout.getCvcEditText().getText().toString()
				);
			}

			if(cardParams != null) {
				Customer customer = new Customer();
				customer.brand = cardParams.getBrand().getDisplayName();
				customer.expMonth = expiryDateLayout.getValidatedDate().getMonth();
				customer.expYear = expiryDateLayout.getValidatedDate().getYear();
				customer.last4 = cardParams.getLast4();
				// Keeps only brand, expiry and last four digits in addressData, enough for
				// updateCreditCardView to show the card read-only later.
				addressData.customer = customer;

				// Prefers the cart's currency and falls back to the "CurrencyCode" extra when no
				// cart was found.
				String currency = cart != null?cart.currency.getCurrencyCode():currencyCode;
				AddressFormValues addressDataValuestemp = addressData;
				AddressFormat addressFormat = paymentProvider.addressFormat;
				final CardParams cardCopy = cardParams;

				// onOrderUpdated returns the address data, the order body and the card; onError
				// only logs, so the user stays on this screen.
				CheckoutOrder.CheckoutCallback callback = new CheckoutOrder.CheckoutCallback() {
					@Override public void onOrderUpdated(final PurchaseOrderBody body) {
						AddressFormHelper.trackNavigation(screenName, "Review order", cart);
						Intent returnIntent = new Intent();
						returnIntent.putExtra("ARG_ADDRESS_INTENT_DATA", addressData);
						returnIntent.putExtra("PURCHASE_ORDER", body);
						returnIntent.putExtra("card", PaymentMethodCreateParams.createCard(cardCopy).getCard());
						setResult(RESULT_OK, returnIntent);
						supportFinishAfterTransition();
					}

					@Override public void onError() {
						Log.e("BillingAddressActivity", "‼️ onError while prepare CreditCardPaymentProvider");
					}
				};

				String key = NewCardMethod.KEY;
				AddressFormValues values = addressDataValuestemp;
				// Field keys come from the country's address format, so the same mapping works
				// whatever keys that format uses; this local country hides the field of the same
				// name.
				String name = values.billingValues.get(AddressFormHelper.getFieldKey(addressFormat, AddressMappingField.NAME));
				String country = values.billingValues.get(AddressFormHelper.getFieldKey(addressFormat, AddressMappingField.COUNTRY_CODE));
				String state = values.billingValues.get(AddressFormHelper.getFieldKey(addressFormat, AddressMappingField.STATE));
				String address1 = values.billingValues.get(AddressFormHelper.getFieldKey(addressFormat, AddressMappingField.STREET));
				String address2 = values.billingValues.get(AddressFormHelper.getFieldKey(addressFormat, AddressMappingField.STREET2));
				String city = values.billingValues.get(AddressFormHelper.getFieldKey(addressFormat, AddressMappingField.CITY));
				String zip = values.billingValues.get(AddressFormHelper.getFieldKey(addressFormat, AddressMappingField.POSTAL_CODE));
				cardParams.setName(name);
				cardParams.setCurrency(currency);
				cardParams.setAddress(new com.stripe.android.model.Address.Builder().setLine1(address1).setLine2(address2).setCity(city).setState(state).setPostalCode(zip).setCountry(country).build());
				SourceParams sourceParams = SourceParams.createCardParams(cardParams);
				Application application = CoreApplication.application;
				Stripe stripe = new Stripe(application, application.getString(R.string.STRIPE_PUBLISHABLE_KEY));
				// Asynchronous; CardSourceCallback receives the address values and the callback,
				// which finishes the activity.
				stripe.createSource(sourceParams, new CardSourceCallback(values, callback));
			}
		} else {
			// No new card entered: the existing address data is returned at once.
			AddressFormHelper.trackNavigation(screenName, "Review order", cart);
			Intent returnIntent = new Intent();
			returnIntent.putExtra("ARG_ADDRESS_INTENT_DATA", addressData);
			setResult(RESULT_OK, returnIntent);
			supportFinishAfterTransition();
		}
	}

	public final void loadUserPrefill() {
		// Shown here and hidden in both outcomes. A failed or unsuccessful response passes a null
		// prefill, so the form is still built.
		loadingContainer.setVisibility(View.VISIBLE);

		SoltatorSession.getInstance().getRestInterface()
			.getUserPrefill(country)
			.enqueue(new Callback<Prefill>() {
				@Override
				public void onResponse(Call<Prefill> call, Response<Prefill> response) {
					loadingContainer.setVisibility(View.GONE);
					Prefill prefillContainer = null;
					if(response.isSuccessful()) {
						prefillContainer = response.body();
					}
					applyPrefill(BillingAddressActivity.this, prefillContainer);
				}

				@Override
				public void onFailure(Call<Prefill> call, Throwable t) {
					loadingContainer.setVisibility(View.GONE);
					applyPrefill(BillingAddressActivity.this, null);
				}
			});
	}

	public final void startCardScan() {
		// Tracking needs the cart, but the scan starts either way.
		if(cart != null) {
			AddressFormHelper.prepareTracking();
			AddressFormHelper.trackNavigation("Billing info", "Scanning Card", cart);
			AddressFormHelper.trackEvent(cart, AnalyticsEvent.CHECKOUT_FLOW_BUTTON_SCAN_YOUR_CARD);
		}
		Intent scanIntent = new Intent(this, DyScanActivity.class);
		// Its result comes back to onActivityResult under code 1005.
		startActivityForResult(scanIntent, 1005);
	}

	public static void applyPrefill(final BillingAddressActivity activity, final Prefill prefill) {
		// Shows loading again and clears the old fields before the address format for the current
		// country arrives; BillingPrefillCallback gets the prefill, which may be null.
		activity.loadingContainer.setVisibility(View.VISIBLE);
		activity.billingContainer.removeAllViews();
		SoltatorSession.getInstance().getRestInterface().getAddressFormat(activity.country)
			.enqueue(new BillingPrefillCallback(activity, prefill));
	}

	public final void updateCreditCardView() {
		// With no saved card, or one without last four digits, the editable input is shown;
		// otherwise the read-only view shows the brand icon and "ending in" text.
		if(addressData.customer == null || TextUtils.isEmpty(addressData.customer.last4)) {
			inputCreditCardContainer.setVisibility(View.VISIBLE);
			readOnlyCreditCardContainer.setVisibility(View.GONE);
		} else {
			inputCreditCardContainer.setVisibility(View.GONE);
			readOnlyCreditCardContainer.setVisibility(View.VISIBLE);

			readOnlyCreditCardInfo.setCompoundDrawableLeft(CardBrandIcons.getIconByName(addressData.customer.brand));
			readOnlyCreditCardInfo.getEditText().setText(getString(R.string.ending_in, addressData.customer.last4));

			if(paymentIssue) {
				AddressFormHelper.showError(this, readOnlyCreditCardInfo, getString(R.string.invalid));
			}
		}
	}

	/**
	 * True only when both the outer card area and the input area are visible, and a hidden outer
	 * area overrides a visible input.
	 */
	public final boolean isCreditCardInputVisible() {
		return creditCardContainer.getVisibility() == View.VISIBLE
			&& inputCreditCardContainer.getVisibility() == View.VISIBLE;
	}
}
