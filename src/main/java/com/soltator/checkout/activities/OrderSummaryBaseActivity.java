/*
 * Abstract base for the order-summary checkout screen: subclasses supply the layout, cart, country
 * code and payment-step hooks, while this class wires the shared views, loads the user prefill,
 * fetches the latest cart and reacts to payment-method results. The loading view is reference
 * counted through pendingRequests, so each showLoading needs one matching hideLoading. Order
 * status arrives over EventBus only between onStart and onStop. Results from other screens update
 * addressIntentData and re-run the selected method's checkout, and onOrderResult switches the
 * footer between Google Pay, continue and place-order modes.
 */
package com.soltator.checkout.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.checkout.handlers.AgeVerificationClickListener;
import app.checkout.handlers.OrderSummaryAddressFormatCallback;
import app.checkout.handlers.DispatchRunnable;
import app.checkout.handlers.OrderSummaryClickListener;
import app.checkout.handlers.PaymentSelectionCallbacks;
import app.checkout.handlers.PrefillCallback;
import app.click.DispatchingClickListener;
import app.listeners.DialogButtonListener;
import app.models.StatusResult;

import callbacks.LoaderHost;

import checkout.CheckoutOrder;
import checkout.NewCardMethod;
import checkout.SavedCardMethod;

import checkout3.AddressSection;
import checkout3.LegalTermsHelper;

import com.google.android.gms.wallet.PaymentData;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.Status;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.PrefillBase;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.SpannableTextView;

import addressform.AddressFormValues;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.network2.ApiClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.google.android.gms.wallet.AutoResolveHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import adapters.IcePackAdapter;

import app.support2.CartBackendCache;
import app.support2.ResultState;


public abstract class OrderSummaryBaseActivity extends BaseActivity implements CheckoutOrder.OrderCallback, LoaderHost, CheckoutOrder.CheckoutCallback {
   public static final int defaultErrorCode = 0;
   public AlertDialog errorDialog;
   public ResultState checkoutPresenter;
   public View contentDeliveryPaymentContainer;
   public View.OnClickListener continueClickListener;
   public AddressSection summaryBinding;
   public ViewGroup footerContainer;
   public ViewStub googlePayStub;
   public View loadingView;

   public TextView continueButton;
   public PurchaseOrderBody purchaseOrder;
   public AddressFormat addressFormat;
   public AddressFormValues addressIntentData;

   public final IcePackAdapter paymentMethodsAdapter = new IcePackAdapter();

   /**
    * While set, each onResume calls onPaymentReturned; a returning intent with the vivinopayment2
    * scheme clears it.
    */
   public AtomicBoolean paymentReturnPending = new AtomicBoolean();
   public boolean pendingFlag;

   public RecyclerView paymentMethodsList;
   /**
    * Checks out with PaymentSelectionCallbacks in refreshOrderSummary once the address format is
    * known, and takes purchase orders returned in onActivityResult.
    */
   public NewCardMethod summaryLoader = new NewCardMethod();
   /** The method picked when the user's saved card can pay: the card. */
   public CheckoutOrder preferredPaymentMethod = summaryLoader;

   /**
    * Number of outstanding showLoading calls; the loading view is only released when it falls back
    * to zero.
    */
   public final AtomicInteger pendingRequests = new AtomicInteger();

   /*-------------------------------------------------*/
   /*					Lifecycle						*/
   /*------------------------------------------------*/
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The layout must be set before any findViewById below, or the lookups would return null.
      setContentView(getLayoutResId());
      setupFromBundle(savedInstanceState);
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(R.string.error);
      builder.setNegativeButton(android.R.string.ok, DialogButtonListener.CANCEL_ONE);
      // Built once and reused by showErrorDialog, which only swaps its message.
      errorDialog = builder.create();

      continueButton = (TextView) this.findViewById(R.id.continue_flow);
      footerContainer = (ViewGroup) this.findViewById(R.id.footer_container);
      loadingView = findViewById(R.id.loading);
      paymentMethodsList = (RecyclerView) this.findViewById(R.id.payment_methods);
      googlePayStub = (ViewStub) findViewById(R.id.google_pay);

      contentDeliveryPaymentContainer = findViewById(R.id.content_delivery_payment_container);
      // Runs after the base views are found, so subclass bindings can rely on them.
      bindViews();

      // The stub is inflated before the button lookup on the next line.
      googlePayStub.inflate();
      findViewById(R.id.google_pay_button).setOnClickListener(new OrderSummaryClickListener(this, 0));

      // Try and get something from the bundle.
      Bundle extras = getIntent().getExtras();
      if (extras != null && extras.containsKey("ARG_ADDRESS_INTENT_DATA")) {
         addressIntentData = (AddressFormValues) extras.getSerializable("ARG_ADDRESS_INTENT_DATA");
      } else {
         // An empty value object keeps later writes such as googlePayAddress and paymentMethod
         // free of null checks.
         addressIntentData = new AddressFormValues();
      }

      continueClickListener = new OrderSummaryClickListener(this, 1);
      continueButton.setOnClickListener(continueClickListener);

      paymentMethodsList.setAdapter(paymentMethodsAdapter);
      // The adapter is attached first so the subclass can fill it with payment methods.
      setupPaymentMethods();

      // Now set the callback.
      paymentMethodsAdapter.listener = this;

      // Show the loading indicator directly.
      showLoading();

      // Load the user prefill.
      SoltatorSession.getInstance().getRestInterface().getUserPrefill(getCountryCode()).enqueue(new PrefillCallback(this));

      SharedPreferences prefs = CoreApplication.instance.getPreferences();
      // The age dialog is shown only until the preference says the user is verified, and it cannot
      // be dismissed without answering; country "us" picks a US-specific message.
      if (!prefs.getBoolean("pref_key_is_age_verified", false)) {
         int message = "us".equals(getCountryCode()) ? R.string.i_am_of_legal_drinking_age_us : R.string.i_am_of_legal_drinking_age;
         AlertDialog.Builder verifyDialog = new AlertDialog.Builder(this);
         verifyDialog.setTitle(R.string.confirm_your_age);
         verifyDialog.setMessage(message);
         verifyDialog.setPositiveButton(R.string.yes, new AgeVerificationClickListener(this, 0));
         verifyDialog.setNegativeButton(R.string.no, new AgeVerificationClickListener(this, 1));
         verifyDialog.setCancelable(false);
         verifyDialog.show();
      }

      // Fetch the latest state of this cart.
      CartBackend cartBackend = getCartBackend();
      // The cart refresh runs only when the subclass has a cart; it does not touch the loading
      // count, and a failure is only logged.
      if (cartBackend != null) {
         SoltatorSession.getInstance().getRestInterface().getCart(cartBackend.id).enqueue(new Callback<CartBackend>() {
            @Override
            public void onResponse(Call<CartBackend> Call, Response<CartBackend> response) {
               if (response.body() != null) {
                  // The fresh cart is cached before subclasses see it through onCartLoaded.
                  CartBackendCache.store(response.body());
                  onCartLoaded(response.body());
               }
            }

            @Override
            public void onFailure(Call<CartBackend> Call, Throwable t) {
               Log.e("OrderSummaryBaseActivity", "onFailure: " + t);
            }
         });
      }
   }

   public abstract int getLayoutResId();

   public abstract void setupFromBundle(Bundle savedInstanceState);

   public abstract void bindViews();

   @Override
   public void onError() {
      Log.e("OrderSummaryBaseActivity", "onError");
   }

   /**
    * Empty by default; subclasses override it to react to the refreshed cart.
    */
   public void onCartLoaded(CartBackend cartBackend) {

   }

   public abstract CartBackend getCartBackend();

   /**
    * Called in {@link Activity#onCreate(Bundle)}
    */
   public abstract void setupPaymentMethods();

   @Override
   public void onStart() {
      super.onStart();
      // Paired with the unregister in onStop, so status events reach only a started activity.
      EventBus.getDefault().register(this);
   }

   /**
    * eventBus callback
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEventMainThread(StatusResult statusResult) {
      Intent mainIntent = new Intent();
      mainIntent.setClassName(this, "com.soltator.activities.MainActivity");
      // This intent is used only in the cancelled branch, where it clears the task and sits
      // beneath the order history screen.
      mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      // New or Confirmed shows the confirmation with the message as purchase id; Cancelled drops
      // one loading count and opens the order history for that id; any other status is treated as
      // a payment return.
      if (Status.New.equals(statusResult.status) || Status.Confirmed.equals(statusResult.status)) {
         showOrderConfirmation(statusResult.message);
      } else if (Status.Cancelled.equals(statusResult.status)) {
         hideLoading();
         Intent orderHistoryIntent = new Intent();
         orderHistoryIntent.setClassName(this, "com.soltator.elbevik.activities.OrderHistoryDetailsActivity");
         orderHistoryIntent.putExtra("purchase_id", statusResult.message);
         startActivities(new Intent[]{mainIntent, orderHistoryIntent});
         supportFinishAfterTransition();
      } else {
         onPaymentReturned();
      }
   }

   public abstract void onPaymentReturned();

   public abstract void showOrderConfirmation(String purchaseId);

   @Override
   public void onStop() {
      EventBus.getDefault().unregister(this);
      super.onStop();
   }

   /**
    * Synchronized with the loading methods, so concurrent refreshes run one at a time on this
    * activity.
    */
   public synchronized void refreshOrderSummary() {
      if (addressFormat != null) {
         // Without an address format the selection falls back to the first method instead of
         // checking out the loader.
         summaryLoader.checkout(getCartBackend(), addressFormat, new PaymentSelectionCallbacks(this, 0));

      } else {
         paymentMethodsAdapter.setSelectedIndex(0);
         paymentMethodsAdapter.notifyDataSetChanged();
      }

      // The selected method checks out with this activity as its callback even when addressFormat
      // is null; any exception thrown there is dropped.
      try {
         // addressFormat may be null here.
         paymentMethodsAdapter.getSelectedMethod().checkout(getCartBackend(), addressFormat, this);
      } catch (Exception e) {
         // do nothing
      }

   }

   public abstract void onPaymentStepL();

   public abstract void onPaymentStepU();

   public abstract void onPaymentStepE();

   public abstract void onPaymentStepC();

   public abstract void onPaymentStepA();

   /**
    * Counts pending requests and shows the loading view.
    */
   public synchronized void showLoading() {
      // Example: two requests raise the count to 2; the first hideLoading leaves 1 and the view
      // stays, and the second reaches 0.
      pendingRequests.incrementAndGet();
      loadingView.setVisibility(View.VISIBLE);
   }

   public synchronized void hideLoading() {
      // Each call must follow an earlier showLoading; only the call that brings the count to
      // exactly zero posts the runnable.
      if (pendingRequests.decrementAndGet() == 0) {
         loadingView.post(new DispatchRunnable(this));
      }
   }

   public void showErrorDialog(final String msg) {
      // While the dialog is already visible the call is ignored, so the first message stays on
      // screen.
      if (!errorDialog.isShowing()) {
         errorDialog.setMessage(msg);
         android.widget.TextView textView = errorDialog.findViewById(android.R.id.message);
         if (textView != null) {
            textView.setText(msg);
         }
         errorDialog.show();
      }
   }

   public abstract String getCountryCode();

   @Override
   public ResultState getLoader() {
      // Created lazily on first use and then reused for the life of the activity.
      if (checkoutPresenter == null) {
         checkoutPresenter = new ResultState(this);
      }
      return checkoutPresenter;
   }

   /**
    * Uses INVISIBLE rather than GONE when hidden.
    */
   public void setOrderTotalVisible(boolean visible) {
      // INVISIBLE keeps the labels' layout space, so surrounding views don't shift when the total
      // appears.
      findViewById(R.id.lbl_order_total).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
      findViewById(R.id.order_total).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
   }

   @Override
   public synchronized void onOrderResult(final CheckoutOrder parent, boolean finalAddressOrder) {
      // 3-D Secure info is shown only when the cart asks for it and the method is not a saved
      // card.
      if (summaryBinding.cart != null && summaryBinding.cart.show3DSInfo() && !(parent instanceof SavedCardMethod)) {
         summaryBinding.threeDsView.setVisibility(View.VISIBLE);
      } else {
         summaryBinding.threeDsView.setVisibility(View.GONE);
      }

      // The address view is hidden for saved cards and whenever its text is empty.
      summaryBinding.addressView.setVisibility((parent instanceof SavedCardMethod) || TextUtils.isEmpty(summaryBinding.addressView.getEditText().getText().toString()) ? View.GONE : View.VISIBLE);

      if (parent instanceof SavedCardMethod) {
         continueButton.setVisibility(View.INVISIBLE);
         // After inflation, visibility set on a ViewStub is applied to the view it inflated.
         googlePayStub.setVisibility(View.VISIBLE);
         if (getCartBackend() != null && getCartBackend().supportsDeliveryInstructions()) {
            summaryBinding.root.setVisibility(View.VISIBLE);
            summaryBinding.instructionsView.setVisibility(View.VISIBLE);
            // Delivery instructions appear only when a cart exists and supports them.
            summaryBinding.updatePaymentVisibility(parent);
         }
         LegalTermsHelper.setupLegalSection(footerContainer, getCountryCode(), getCartBackend(), this);
      } else {
         continueButton.setVisibility(View.VISIBLE);
         googlePayStub.setVisibility(View.GONE);
         footerContainer.findViewById(R.id.legal_container).setVisibility(View.GONE);

         summaryBinding.updatePaymentVisibility(parent);
         // New-card methods hide the terms and the order total until the order is final.
         boolean showTerms = !(parent instanceof NewCardMethod);
         ((SpannableTextView) findViewById(R.id.i_agree)).setVisibility(showTerms ? View.VISIBLE : View.INVISIBLE);

         setOrderTotalVisible(!(parent instanceof NewCardMethod));

         // A non-final order keeps the "continue with" button; a final one switches to place-order
         // mode, shows terms and total even for new cards, and stores the method in
         // addressIntentData.
         if (!finalAddressOrder) {
            updateContinueButton();
         } else {
            LegalTermsHelper.setupLegalSection(footerContainer, getCountryCode(), getCartBackend(), this);
            ((SpannableTextView) findViewById(R.id.i_agree)).setVisibility(View.VISIBLE);
            setOrderTotalVisible(true);
            continueButton.setText(R.string.place_order);
            // The dispatching listener holds this method, so a place-order tap submits that order;
            // updateContinueButton later restores continueClickListener.
            continueButton.setOnClickListener(new DispatchingClickListener(this, parent));
            addressIntentData.paymentMethod = parent;
         }
      }
   }

   public abstract void onPaymentMethodSelected(CheckoutOrder parent);

   /** Google Pay tapped: the tap is tracked first. */
   public void prepareOrder() {
      onPaymentStepA();
   }

   /** Google Pay: delivery instructions and terms are checked, then the wallet opens. */
   public void placeOrder() {
      validateDeliveryInstructions();
   }

   /** Continue: the selected method's details are entered next. */
   public void showPaymentOptions() {
      onPaymentStepE();
   }

   /** Place order: the prepared order is sent. */
   public void submitOrder(CheckoutOrder order) {
      showLoading();
      // The loading count is raised before the order body is handed on.
      onOrderUpdated(order.orderBody);
   }

   public void updateContinueButton() {
      // The label is formatted from the selected method's kind string resource.
      continueButton.setText(getString(R.string.continue_with_, getString(paymentMethodsAdapter.getSelectedMethod().kind)));
      continueButton.setOnClickListener(continueClickListener);
   }

   public static void loadAddressFormat(OrderSummaryBaseActivity orderSummaryBaseActivity, Prefill prefill) {
      // Loading is counted before the address format request, whose callback receives the prefill.
      orderSummaryBaseActivity.showLoading();
      SoltatorSession.getInstance().getRestInterface().getAddressFormat(orderSummaryBaseActivity.getCountryCode()).enqueue(new OrderSummaryAddressFormatCallback(orderSummaryBaseActivity, prefill));
   }


   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      switch (requestCode) {
         // With RESULT_OK and data, the selected method sees the result first, then the shipping
         // address is read from the Google Pay payment data.
         case 4456:
            if (resultCode == Activity.RESULT_OK) {
               if (data != null) {
                  showLoading();
                  paymentMethodsAdapter.getSelectedMethod().onActivityResult(requestCode, resultCode, data);

                  PaymentData paymentData = data.getParcelableExtra("com.google.android.gms.wallet.PaymentData");
                  String googlePayAddress;
                  try {
                     JSONObject paymentJson = new JSONObject(paymentData.toJson());
                     GooglePaymentMethod method = ApiClient.gson.fromJson(paymentJson.toString(), GooglePaymentMethod.class);
                     // The address becomes four lines: "name", "address1 address2", "locality
                     // postalCode" and "countryCode".
                     googlePayAddress = method.shippingAddress.name + "\n" + method.shippingAddress.address1 + " "
                           + method.shippingAddress.address2 + "\n" + method.shippingAddress.locality + " "
                           + method.shippingAddress.postalCode + "\n" + method.shippingAddress.countryCode;
                  } catch (Exception e) {
                     Log.e(SavedCardMethod.TAG, "JSONException", e);
                     // Any failure while parsing, such as a missing payment data or shipping
                     // address, leaves the Google Pay address null.
                     googlePayAddress = null;
                  }
                  addressIntentData.googlePayAddress = googlePayAddress;
                  addressIntentData.paymentMethod = paymentMethodsAdapter.getSelectedMethod();
               }
            } else if (resultCode == 1) {
               // Result code 1 is the value AutoResolveHelper uses for errors; the status code
               // from the intent is shown in a long toast.
               int errorCode = AutoResolveHelper.getStatusFromIntent(data).getStatusCode();
               Toast.makeText(this, getString(R.string.google_wallet_unavailable) + "\n" + getString(R.string.error_code, errorCode), Toast.LENGTH_LONG).show();
            }
            break;

         case 1003:
         case 1004:

            // Address values and the purchase order are read independently, so either extra may
            // arrive alone.
            if (resultCode == Activity.RESULT_OK && data != null) {
               if (data.hasExtra("ARG_ADDRESS_INTENT_DATA")) {
                  addressIntentData = (AddressFormValues) data.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");

                  // Store in the activity intent.
                  Intent intentToReturn = getIntent();
                  if (intentToReturn == null) {
                     intentToReturn = new Intent();
                  }
                  // Writing the values back keeps the activity intent's extra in step with the
                  // field.
                  intentToReturn.putExtra("ARG_ADDRESS_INTENT_DATA", addressIntentData);
                  setIntent(intentToReturn);

                  if (summaryBinding != null) {
                     summaryBinding.paymentInfo = addressIntentData;
                     summaryBinding.refresh(true);
                  }

                  if (addressFormat != null) {
                     if (addressIntentData != null) {
                        // Missing prefill objects are created so the merge below can write into
                        // them.
                        if (addressFormat.prefill == null) {
                           addressFormat.prefill = new Prefill();
                        }
                        if (addressFormat.prefill.billing == null) {
                           addressFormat.prefill.billing = new PrefillBase();
                        }
                        if (addressFormat.prefill.shipping == null) {
                           addressFormat.prefill.shipping = new PrefillBase();
                        }
                        // Billing and shipping addresses overwrite the prefill only when
                        // non-empty, but the customer is always copied, even when null.
                        if (!(addressIntentData.billingAddress == null || addressIntentData.billingAddress.isEmpty())) {
                           addressFormat.prefill.billing.address = addressIntentData.billingAddress;
                        }
                        if (addressFormat.prefill.billing != null) {
                           addressFormat.prefill.billing.customer = addressIntentData.customer;
                        }
                        if (!(addressIntentData.shippingAddress == null || addressIntentData.shippingAddress.isEmpty())) {
                           addressFormat.prefill.shipping.address = addressIntentData.shippingAddress;
                        }
                     }
                     // Update pending order with the latest prefill.
                     paymentMethodsAdapter.getSelectedMethod().checkout(getCartBackend(), addressFormat, this);
                  }
               }

               if (data.hasExtra("PURCHASE_ORDER")) {
                  purchaseOrder = (PurchaseOrderBody) data.getSerializableExtra("PURCHASE_ORDER");
                  // A null purchase order leaves the loader's existing order in place.
                  if (purchaseOrder != null) summaryLoader.purchaseOrder = purchaseOrder;
               }
            }
            break;

         default:
            break;
      }

      super.onActivityResult(requestCode, resultCode, data);
   }

   public void validateDeliveryInstructions() {
      // When the cart requires delivery instructions and none were entered, the method returns
      // without checking terms or showing a message.
      if (getCartBackend() != null && getCartBackend().isDeliveryInstructionsRequired() && TextUtils.isEmpty(addressIntentData.deliveryInstructions)) {
         return;
      }
      // Agreement to the legal terms is checked next, and the result goes to the selection
      // callbacks.
      LegalTermsHelper.checkAgreement(footerContainer, new PaymentSelectionCallbacks(this, 1));
   }

   @Override
   public void onResume() {
      super.onResume();
      // Without a pending payment return, resuming does nothing extra.
      if (!paymentReturnPending.get()) return;
      onPaymentReturned();
   }

   @Override
   public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // Only intents whose data uses the vivinopayment2 scheme clear the pending flag.
      if (intent != null && intent.getData() != null && "vivinopayment2".equals(intent.getData().getScheme())) {
         // Received payment return.
         paymentReturnPending.set(false);
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
         case android.R.id.home:
            // The toolbar home button closes the screen with its exit transition.
            supportFinishAfterTransition();
            return true;
      }

      return super.onOptionsItemSelected(item);
   }
}
