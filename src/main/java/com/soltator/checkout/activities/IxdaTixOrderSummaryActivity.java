/*
 * Drives a subscription checkout screen for one IxdaTix entry on top of OrderSummaryBaseActivity.
 * setupFromBundle reads the club id, club, preview case and price tier from the intent, binds
 * views and hands loading to IxdaTixLoadTask on a background thread. setupPaymentMethods then adds
 * the payment rows and may insert a Google Pay row at the top. A card payment builds Stripe
 * billing details from the address form and confirms a setup intent with the client secret held in
 * ixdaTixPayment. Google Pay data and Stripe setup results both come back through
 * onActivityResult, and a confirmed order opens IxdaTixSubscriptionSuccessActivity.
 */
package com.soltator.checkout.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import checkout.CheckoutOrder;
import checkout.SavedCardMethod;

import com.google.android.gms.wallet.PaymentData;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.core.model.StripeModel;
import com.stripe.android.model.Address;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.jsonModels.IxdaTixPayment;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.jsonModels.address.Customer;
import com.soltator.jsonModels.address.PaymentMethod;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.PrefillBase;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import app.listeners.DispatchTask;
import app.listeners.MenuItemActionListener;

import app.checkout.handlers.IxdaTixLoadTask;
import app.checkout.handlers.IxdaTixNavigationListener;

import app.support2.CensusSurveyManager;

import app.network2.ApiClient;

import app.tasks.TaskRunner;

import addressform.AddressFormValues;

import io.AnalyticsAction;
import io.AnalyticsProperty;
import io.AnalyticsTracker;

import survey.TriggerStrategy;

import adapters.IcePackAdapter;


import checkout3.AddressFormHelper;
import checkout3.AddressSection;
import checkout3.GooglePayHelper;
import checkout3.LegalTermsHelper;
import checkouthelpers.StripeSetupHelper;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are public and shared with the helper tasks that receive this activity. Within this
 * class, selectedOption is set only by selectPriceTier, and getCurrencyCode, showOrderConfirmation
 * and both payment paths read it, so a tier must be selected before any of them run.
 */
public class IxdaTixOrderSummaryActivity extends OrderSummaryBaseActivity {
    /**
     * Always 0 from the static initializer; used as the adapter position where the Google Pay row
     * is inserted, so that row lands at the top of the payment list.
     */
    public static final int defaultState;

    /** Receives the Stripe setup result for this screen; DispatchTask handles it. */
    public abstract static class StripeSetupCallback implements ApiResultCallback {
        /**
         * The screen is captured here so that anonymous subclasses, and the DispatchTask built
         * from them, can reach the activity.
         */
        public final IxdaTixOrderSummaryActivity activity;

        public StripeSetupCallback(IxdaTixOrderSummaryActivity activity) {
            this.activity = activity;
        }
    }
    public Group pricePaymentGroup;
    public RecyclerView faqRecyclerView;
    public SpannableTextView maximumPriceAverage;
    public IxdaTixOptions selectedOption;
    public IxdaTix ixdaTix;
    public StripeSetupHelper stripeSetupHelper;
    public View yourFirstBox;
    public View maximumPriceContainer;
    public TextView paymentContainerInfo;
    public TextView maximumPriceDescription;
    public IxdaTixPayment ixdaTixPayment;
    public PaymentMethodCreateParams.Card card;
    public long ixdaTixId;
    public SavedCardMethod googlePayMethod;
    public MixedCaseWithCosts mixedCase;
    /**
     * Starts at 1 and is replaced by the price_tier extra; a missing extra also yields 1.
     */
    public int priceTier = 1;

    static {
        defaultState = 0;
    }

    @Override
    public String getCountryCode() {
        return SoltatorSession.getCountryCode();
    }

    /**
     * Reads the selected option, so it needs selectedOption to be set first.
     */
    public String getCurrencyCode() {
        return this.selectedOption.currencyCode.getCurrencyCode();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_wine_club_order_summary;
    }

    @Override
    public CartBackend getCartBackend() {
        return null;
    }

    /**
     * Order updates and payment steps U, L and A do nothing on this screen.
     */
    @Override
    public void onOrderUpdated(PurchaseOrderBody purchaseOrderBody) {
    }

    @Override
    public void onPaymentStepU() {
    }

    @Override
    public void onPaymentStepL() {
    }

    @Override
    public void onPaymentStepA() {
    }

    @Override
    public synchronized void onPaymentStepC() {
        // The address section is rebuilt only when the club, a selected option and pendingFlag are
        // all present; otherwise nothing happens. The new AddressSection is stored in
        // summaryBinding and refreshed at once.
        if (this.ixdaTix != null && this.selectedOption != null && this.pendingFlag) {
            (this.summaryBinding = new AddressSection(this, SoltatorSession.getCountryCode(), getCurrencyCode(), null, this.ixdaTixId, this.addressFormat, this.contentDeliveryPaymentContainer, this.addressIntentData, "Review order", true)).refresh(true);
            return;
        }
    }

    @Override
    public void onPaymentStepE() {
        // The legal terms agreement in the footer is checked, with an IxdaTixNavigationListener
        // built with 0 as the listener.
        LegalTermsHelper.checkAgreement(this.footerContainer, new IxdaTixNavigationListener(this, 0));
    }

    @Override
    public void onPaymentReturned() {
        Intent i = new Intent();
        // MainActivity is addressed by its class name string rather than a class reference;
        // show_tab is set to 4 before this screen closes.
        i.setClassName(this, "com.soltator.activities.MainActivity");
        i.putExtra("show_tab", 4);
        startActivity(i);
        supportFinishAfterTransition();
    }

    @Override
    public void bindViews() {
        // The Google Pay stub's layout is swapped before it is inflated, since a ViewStub only
        // takes a new layout until then.
        this.googlePayStub.setLayoutResource(R.layout.subscribe_with_googlepay_button);
    }

    @Override
    public void showOrderConfirmation(String confirmationNumber) {
        // The selected adapter item supplies the string resource for the payment kind; the option
        // price is tracked too, so selectedOption must be non-null.
        CheckoutOrder m = this.paymentMethodsAdapter.getSelectedItem();
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW, "Club ID", this.ixdaTixId, "Payment", getString(m.kind), "Price", this.selectedOption.price, "Type", "Success subscription");
        Intent i = new Intent(this, IxdaTixSubscriptionSuccessActivity.class);
        i.putExtra("wine_club_id", this.ixdaTixId);
        i.putExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE", this.addressFormat);
        i.putExtra("ARG_ADDRESS_INTENT_DATA", this.addressIntentData);
        String string2 = "CurrencyCode";
        MixedCaseWithCosts mixedCaseWithCosts = this.mixedCase;
        // The preview case's currency wins over the option's: with a mixed case in EUR and an
        // option in USD, EUR is sent.
        String currencyCode = mixedCaseWithCosts != null ? mixedCaseWithCosts.currencyCode.getCurrencyCode() : getCurrencyCode();
        i.putExtra(string2, currencyCode);
        MixedCaseWithCosts mixedCaseWithCosts2 = this.mixedCase;
        // mixed_case and ARG_SELECTED_OPTION are added only when a preview case exists.
        if (mixedCaseWithCosts2 != null) {
            i.putExtra("mixed_case", mixedCaseWithCosts2);
            i.putExtra("ARG_SELECTED_OPTION", this.selectedOption);
        }
        startActivity(i);
        supportFinishAfterTransition();
        // A second tracking call through CoreApplication records the club id and the option price
        // as the club tier, both as strings.
        CoreApplication.instance.trackEvent(AnalyticsAction.WINE_CLUB_SIGN_UP, new AnalyticsProperty("Club ID", String.valueOf(this.ixdaTixId), true, true), new AnalyticsProperty("Club Tier", String.valueOf(this.selectedOption.price), true, true));
    }

    @Override
    public synchronized void refreshOrderSummary() {
        // The base refresh runs first, then the address section is rebuilt. Both methods are
        // synchronized on the activity, so the nested call re-enters the lock it already holds.
        super.refreshOrderSummary();
        onPaymentStepC();
        Customer customer;
        String prefilledBasedOnMethod2;
        // Prefill is Full when the format has a prefill and the customer's Stripe method type is
        // CARD, Partial-Shipping for any other prefilled customer, and None when there is no
        // prefill or no customer.
        if (AddressFormHelper.hasPrefill(this.addressFormat) && (customer = this.addressIntentData.customer) != null) {
            prefilledBasedOnMethod2 = PaymentMethod.CARD.equals(customer.stripePaymentMethodType) ? "Full" : "Partial-Shipping";
        } else {
            prefilledBasedOnMethod2 = "None";
        }
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW, "Club ID", this.ixdaTixId, "Type", "Price and payment", "Google Pay enabled", this.googlePayMethod != null, "Prefill", prefilledBasedOnMethod2, "Preview present", this.mixedCase != null);
    }

    @Override
    public void setupPaymentMethods() {
        // The loader row goes in first; a ready Google Pay row is later inserted ahead of it at
        // defaultState.
        this.paymentMethodsAdapter.items.add(this.summaryLoader);
        GooglePayHelper instance = GooglePayHelper.getInstance();
        String countryCode = SoltatorSession.getCountryCode();
        int countryCodeValue = 0;
        try {
            countryCodeValue = androidx.compose.runtime.IntEnums.countryCodeOf(countryCode);
        } catch (Exception e) {
            // keep 0 when the country code can't be mapped
        }
        int countryCodeId = 17;
        // The Google Pay readiness check runs only when IntEnums.equal(17, countryCodeValue) is false. If the
        // country code could not be mapped, countryCodeValue stays 0.
        if (!androidx.compose.runtime.IntEnums.equal(countryCodeId, countryCodeValue)) {
            // The readiness check is asynchronous. refreshOrderSummary runs once right away below
            // and again from either callback, so the summary is refreshed twice whenever the check
            // runs.
            GooglePayHelper.getInstance().checkReadyToPay(this, new GooglePayHelper.GooglePayReadyCallback() {
                @Override
                public void onFailure() {
                    IxdaTixOrderSummaryActivity.this.refreshOrderSummary();
                }

                @Override
                public void onSuccess() {
                    // On success, a new SavedCardMethod becomes the Google Pay row; a non-null
                    // googlePayMethod is what analytics later reports as Google Pay enabled.
                    IxdaTixOrderSummaryActivity.this.googlePayMethod = new SavedCardMethod();
                    IxdaTixOrderSummaryActivity.this.paymentMethodsAdapter.items.add(defaultState, IxdaTixOrderSummaryActivity.this.googlePayMethod);
                    // Announcing the insertion keeps the RecyclerView in step with the list change
                    // at position 0.
                    IxdaTixOrderSummaryActivity.this.paymentMethodsAdapter.notifyItemInserted(defaultState);
                    IxdaTixOrderSummaryActivity.this.refreshOrderSummary();
                }
            });
        }
        refreshOrderSummary();
    }

    @Override
    public void setupFromBundle(Bundle bundle) {
        Bundle bundle2;
        View decorView = getWindow().getDecorView();
        // lay out behind the status bar
        decorView.setSystemUiVisibility(1024);

        // The screen needs either a wine_club_id extra or intent data; with neither it closes
        // before any view is bound.
        if (getIntent() == null || (!getIntent().hasExtra("wine_club_id") && getIntent().getData() == null)) {
            supportFinishAfterTransition();
            return;
        }

        // Extras can be null when only data is given, so an empty Bundle is used and every read
        // falls back to its default: id 0, null club and preview, tier 1.
        bundle2 = getIntent().getExtras();
        if (bundle2 == null) {
            bundle2 = new Bundle();
        }
        this.ixdaTixId = bundle2.getLong("wine_club_id", 0L);
        this.ixdaTix = (IxdaTix) bundle2.getSerializable("wine_club");
        this.mixedCase = (MixedCaseWithCosts) bundle2.getSerializable("mixed_case");
        this.priceTier = bundle2.getInt("price_tier", 1);

        // The Stripe helper is created here, before any payment path uses its stripe and context.
        this.stripeSetupHelper = new StripeSetupHelper(this);

        Toolbar materialToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(materialToolbar);

        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setElevation(0.0F);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(R.string.join_the_club);
        }

        ViewUtils.setActionBarTypeface(this, materialToolbar);
        this.pricePaymentGroup = (Group) findViewById(R.id.price_payment_group);
        this.maximumPriceAverage = (SpannableTextView) findViewById(R.id.maximum_price_average);
        this.faqRecyclerView = (RecyclerView) findViewById(R.id.wine_club_faq_recycler_view);
        this.yourFirstBox = findViewById(R.id.your_first_box);
        this.maximumPriceContainer = findViewById(R.id.maximum_price_container);
        this.paymentContainerInfo = (TextView) findViewById(R.id.payment_container_info);
        this.maximumPriceDescription = (TextView) findViewById(R.id.maximum_price_container_description);

        // When a club object arrived in the extras, the maximum price block is hidden.
        if (this.ixdaTix != null) {
            this.maximumPriceContainer.setVisibility(View.GONE);
        }

        // Loading runs on a one-off single-thread executor. shutdown lets the submitted
        // IxdaTixLoadTask finish, accepts no further tasks and then releases the thread.
        ExecutorService loadExecutor = Executors.newSingleThreadExecutor();
        loadExecutor.execute(new IxdaTixLoadTask(this, 0));
        loadExecutor.shutdown();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.support, menu);
        // A click on the support item goes to a MenuItemActionListener bound to this activity.
        menu.findItem(R.id.action_support).setOnMenuItemClickListener(new MenuItemActionListener(this));
        return true;
    }

    @Override
    public void onDestroy() {
        // On leaving the screen, the survey manager is asked for an abandonment survey, using the
        // preview variant when a mixed case was passed.
        CensusSurveyManager.getInstance().showSurveyIfDue(this.mixedCase != null ? TriggerStrategy.CLUB_PREVIEW_ABANDONED : TriggerStrategy.CLUB_ABANDONED);
        super.onDestroy();
    }

    @Override
    public synchronized void onOrderResult(CheckoutOrder checkoutOrder, boolean shouldActivate) {
        // Activation is turned off when the prefilled billing customer has a Stripe method type
        // other than CARD. A missing format, prefill, billing section, customer or type leaves the
        // caller's flag unchanged.
        AddressFormat addressFormat = this.addressFormat;
        if (addressFormat != null) {
            Prefill prefill = addressFormat.prefill;
            if (prefill != null) {
                PrefillBase prefillBase = prefill.billing;
                if (prefillBase != null) {
                    Customer customer = prefillBase.customer;
                    if (customer != null) {
                        PaymentMethod paymentMethod = customer.stripePaymentMethodType;
                        if (paymentMethod != null && !PaymentMethod.CARD.equals(paymentMethod)) {
                            shouldActivate = false;
                        }
                    }
                }
            }
        }

        // The base class gets the adjusted flag. The order total is then hidden, and only an
        // activating result relabels the continue button.
        super.onOrderResult(checkoutOrder, shouldActivate);
        setOrderTotalVisible(false);

        if (shouldActivate) {
            this.continueButton.setText(R.string.activate_subscription);
        }
    }

    @Override
    public void onPaymentMethodSelected(CheckoutOrder checkoutOrder) {
        // Analytics logs Card here whichever branch follows.
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", this.ixdaTixId, "Type", "Price and payment", "Payment method", "Card", "Action", "Subscribe");

        showLoading();

        PaymentMethodCreateParams paymentMethodCreateParams;
        // A card entered on the card screen, stored by onActivityResult, takes precedence;
        // otherwise a prefilled saved Stripe card is used.
        if (this.card != null) {
            // The order gets the option price with no voucher. Each billing field is then read
            // from the form values under the key AddressFormHelper maps for that field in this
            // format.
            checkoutOrder.applyOrderDetails(this.selectedOption.price, null, "", null);
            AddressFormat addressFormat = this.addressFormat;
            AddressFormValues addressFormValues = this.addressIntentData;
            com.stripe.android.model.PaymentMethod.BillingDetails.Builder builder = new com.stripe.android.model.PaymentMethod.BillingDetails.Builder();
            Address.Builder builder2 = (new Address.Builder()).setState(addressFormValues.values.get(AddressFormHelper.getFieldKey(addressFormat, AddressMappingField.STATE)));
            builder2.setCity(addressFormValues.values.get(AddressFormHelper.getFieldKey(addressFormat, AddressMappingField.CITY)));
            builder2.setCountry(addressFormValues.values.get(AddressFormHelper.getFieldKey(addressFormat, AddressMappingField.COUNTRY_CODE)));
            builder2.setPostalCode(addressFormValues.values.get(AddressFormHelper.getFieldKey(addressFormat, AddressMappingField.POSTAL_CODE)));
            builder2.setLine1(addressFormValues.values.get(AddressFormHelper.getFieldKey(addressFormat, AddressMappingField.STREET)));
            builder2.setLine2(addressFormValues.values.get(AddressFormHelper.getFieldKey(addressFormat, AddressMappingField.STREET2)));
            com.stripe.android.model.PaymentMethod.BillingDetails billingDetails = builder.setAddress(builder2.build()).setEmail(addressFormValues.values.get(AddressFormHelper.getFieldKey(addressFormat, AddressMappingField.EMAIL_ADDRESS))).setName(addressFormValues.values.get(AddressFormHelper.getFieldKey(addressFormat, AddressMappingField.NAME))).setPhone(addressFormValues.values.get(AddressFormHelper.getFieldKey(addressFormat, AddressMappingField.PHONE_NUMBER))).build();
            paymentMethodCreateParams = PaymentMethodCreateParams.create(this.card, billingDetails);
            IxdaTixPayment ixdaTixPayment = this.ixdaTixPayment;
            // Confirming needs the client secret from ixdaTixPayment. Without it the user sees an
            // error and the screen closes.
            if (ixdaTixPayment != null) {
                this.stripeSetupHelper.confirmSetup(paymentMethodCreateParams, ixdaTixPayment.clientSecret);
            } else {
                CoreApplication.showToast(R.string.error);
                supportFinishAfterTransition();
            }
        } else {
            // Saved-card path: the setup intent is confirmed with the prefilled Stripe payment
            // method id and the client secret, after PaymentConfiguration is initialised with the
            // publishable key.
            if (PaymentMethod.CARD.equals(this.addressFormat.prefill.billing.customer.stripePaymentMethodType)) {
                IxdaTixPayment ixdaTixPayment = this.ixdaTixPayment;
                if (ixdaTixPayment != null) {
                    StripeSetupHelper stripeSetupHelper = this.stripeSetupHelper;
                    String str = this.addressFormat.prefill.billing.customer.stripePaymentMethodId;
                    String str2 = ixdaTixPayment.clientSecret;
                    Objects.requireNonNull(stripeSetupHelper);
                    ConfirmSetupIntentParams create = ConfirmSetupIntentParams.create(str, str2);
                    PaymentConfiguration.init(stripeSetupHelper.context, CoreApplication.instance.getString(R.string.STRIPE_PUBLISHABLE_KEY));
                    stripeSetupHelper.stripe.confirmSetupIntent(stripeSetupHelper.context, create);
                    // Returns with loading still shown; the outcome arrives later through
                    // onActivityResult and the Stripe setup callback.
                    return;
                }
            } else {
                Log.w("IxdaTixOrderSummaryActivity", "stripePaymentMethodType is not of type CARD - ignoring...");
            }
            // Reached when the method type is not CARD or no payment data is loaded, so the
            // spinner is cleared without confirming anything.
            hideLoading();
        }
    }

    @Override
    public void validateDeliveryInstructions() {
        showLoading();

        // This path starts Google Pay. It requests payment data for the selected option's price
        // and currency together with the Stripe publishable key, and the result is handled in
        // onActivityResult.
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", this.ixdaTixId, "Type", "Price and payment", "Payment method", "Google Pay", "Action", "Subscribe");

        try {
            IxdaTixOptions ixdaTixOptions = this.selectedOption;
            GooglePayHelper.loadPaymentData(this, GooglePayHelper.createPaymentDataRequest(ixdaTixOptions.price, ixdaTixOptions.currencyCode, "Example Shop", getString(R.string.STRIPE_PUBLISHABLE_KEY)));
        } catch (JSONException e) {
            Log.e("IxdaTixOrderSummaryActivity", "JSONException", e);
        }
    }

    public final void selectPriceTier(int i) {
        // The index i points straight into ixdaTix.options, and the chosen entry becomes
        // selectedOption for every later price and currency read.
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", this.ixdaTixId, "Type", "Price and payment", "Action", "Price tier");

        // i indexes ixdaTix.options directly; an index outside the list throws.
        this.selectedOption = this.ixdaTix.options.get(i);

        // Shows the option's average price, formatted for its currency and the app locale, inside
        // the maximum-average string.
        this.maximumPriceAverage.setText(getString(R.string.wine_club_maximum_average, TextUtils.avgPriceFormatter(this.selectedOption.averagePrice, this.selectedOption.currencyCode, CoreApplication.locale)));

        // The adapter is repriced to the new option, and any discount or voucher is cleared, so a
        // tier change starts from the undiscounted price.
        IcePackAdapter icePackAdapter = this.paymentMethodsAdapter;
        icePackAdapter.price = this.selectedOption.price;
        icePackAdapter.discount = null;
        icePackAdapter.voucherCode = "";
        icePackAdapter.voucher = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Codes 1003 and 1004 store a returned card when the result is OK, then fall through. Code
        // 4456 is handled and returns. Every other code also falls through to the Stripe setup
        // handler and the base class.
        if (requestCode != 1003 && requestCode != 1004) {
            // Google Pay result
            if (requestCode == 4456) {
                try {
                    // Any failure in this block, including a null intent or missing PaymentData,
                    // is logged and loading is hidden.
                    PaymentData paymentData = intent.getParcelableExtra("com.google.android.gms.wallet.PaymentData");
                    JSONObject jSONObject = new JSONObject(paymentData.toJson());
                    // The same Google Pay JSON feeds both the Stripe payment method params and a
                    // GooglePaymentMethod parsed with the app's Gson.
                    PaymentMethodCreateParams createFromGooglePay = PaymentMethodCreateParams.createFromGooglePay(jSONObject);
                    GooglePaymentMethod googlePaymentMethod = ApiClient.gson.fromJson(jSONObject.toString(), GooglePaymentMethod.class);
                    SavedCardMethod googlePayItem = new SavedCardMethod();
                    PurchaseOrderBody purchaseOrderBody = new PurchaseOrderBody();
                    // A fresh purchase order with empty shipping and payment address maps replaces
                    // any earlier one before TaskRunner runs in the background with the new row,
                    // the parsed method and the Stripe params.
                    this.purchaseOrder = purchaseOrderBody;
                    purchaseOrderBody.shipping.fullAddress = new HashMap<>();
                    this.purchaseOrder.payment.fullAddress = new HashMap<>();
                    ExecutorService executorService = Executors.newSingleThreadExecutor();
                    TaskRunner taskRunner = new TaskRunner(this, googlePayItem, googlePaymentMethod, createFromGooglePay);
                    executorService.execute(taskRunner);
                    executorService.shutdown();
                } catch (Exception e) {
                    Log.e("IxdaTixOrderSummaryActivity", "Exception", e);
                    this.hideLoading();
                }
                return;
            }
        } else if (resultCode == Activity.RESULT_OK && intent != null && intent.hasExtra("card")) {
            this.card = (PaymentMethodCreateParams.Card) intent.getParcelableExtra("card");
        }

        // onSetupResult passes the setup outcome to this callback; both success and error are
        // wrapped in DispatchTask and posted to the UI thread.
        this.stripeSetupHelper.stripe.onSetupResult(requestCode, intent, new StripeSetupCallback(this) {
            @Override
            public void onError(Exception error) {
                IxdaTixOrderSummaryActivity.this.runOnUiThread(new DispatchTask(this, error));
            }

            @Override
            public void onSuccess(StripeModel setupIntentResult) {
                // The model is cast to SetupIntentResult before dispatch, so DispatchTask receives
                // the concrete result type.
                SetupIntentResult result = (SetupIntentResult) setupIntentResult;
                IxdaTixOrderSummaryActivity.this.runOnUiThread(new DispatchTask(this, result));
            }
        });
        // The base class still sees every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
