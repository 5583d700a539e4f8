/*
 * Wraps Google Pay through the Wallet PaymentsClient. checkReadyToPay asks whether the device can
 * pay with an existing card, records the answer as the "Google Pay enabled" analytics property (1
 * or 0), and reports it through GooglePayReadyCallback. createPaymentDataRequest builds the full
 * payment request on top of createCardPaymentMethod, adding Stripe tokenization. loadPaymentData
 * then launches it, and the result reaches the activity's onActivityResult.
 */
package checkout3;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.stripe.android.GooglePayConfig;

import java.math.BigDecimal;
import java.util.Currency;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.common.api.ApiException;
import io.AnalyticsTracker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.Wallet;

public class GooglePayHelper {
    public interface GooglePayReadyCallback {
        void onSuccess();
        void onFailure();
    }

    public static GooglePayHelper instance;

    /**
     * Lazily creates the shared instance on first call; the check-and-create is not synchronized.
     */
    public static GooglePayHelper getInstance() {
        if (instance == null) {
            instance = new GooglePayHelper();
        }

        return instance;
    }

    public void checkReadyToPay(Activity activity, GooglePayReadyCallback callback) {
        Wallet.WalletOptions.Builder builder = new Wallet.WalletOptions.Builder();
        builder.setEnvironment(1);

        Wallet.WalletOptions walletOptions = builder.build();
        PaymentsClient paymentsClient = Wallet.getPaymentsClient(activity, walletOptions);
        JSONObject isReadyToPayJson;
        try {
            // The readiness request reuses the same card method description as the payment
            // request, so both name the same networks and auth methods.
            isReadyToPayJson = new JSONObject()
                    .put("existingPaymentMethodRequired", true)
                    .put("apiVersion", 2)
                    .put("apiVersionMinor", 0);
            isReadyToPayJson.put("allowedPaymentMethods", new JSONArray().put(createCardPaymentMethod()));
        } catch (JSONException e) {
            Log.e("m", "JSONException", e);
            // On a JSON error the request falls back to an empty object, and the readiness check
            // still runs.
            isReadyToPayJson = new JSONObject();
        }

        IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString());
        Task<Boolean> task = paymentsClient.isReadyToPay(request);
        task.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                try {
                    Boolean result = task.getResult(ApiException.class);
                    // A null result, false, or an ApiException all count as not ready: they record
                    // 0 and call onFailure.
                    if (result != null && result) {
                        AnalyticsTracker.setUserProperty("Google Pay enabled", 1);
                        AnalyticsTracker.trackIntProperty("Google Pay enabled", 1);
                        callback.onSuccess();
                    } else {
                        AnalyticsTracker.setUserProperty("Google Pay enabled", 0);
                        AnalyticsTracker.trackIntProperty("Google Pay enabled", 0);
                        callback.onFailure();
                    }
                } catch (ApiException exception) {
                    Log.e("m", "ApiException", exception);
                    AnalyticsTracker.setUserProperty("Google Pay enabled", 0);
                    AnalyticsTracker.trackIntProperty("Google Pay enabled", 0);
                    callback.onFailure();
                }

            }
        });
    }

    /**
     * Describes card payment with PAN-only and 3-D Secure cryptogram authentication, six networks,
     * and a full billing address with phone number. The payment request adds a
     * tokenizationSpecification to it, but the readiness check does not.
     */
    public static JSONObject createCardPaymentMethod() throws JSONException {
        JSONObject cardPaymentMethod = new JSONObject();
        cardPaymentMethod.put("type", "CARD");

        JSONObject parameters = new JSONObject();
        parameters.put("allowedAuthMethods", new JSONArray()
                .put("PAN_ONLY")
                .put("CRYPTOGRAM_3DS"));
        parameters.put("allowedCardNetworks",new JSONArray()
                .put("AMEX")
                .put("DISCOVER")
                .put("INTERAC")
                .put("JCB")
                .put("MASTERCARD")
                .put("VISA"));

        // require all the billing address fields
        parameters.put("billingAddressRequired", true);
        parameters.put("billingAddressParameters",new JSONObject()
                .put("format", "FULL")
                .put("phoneNumberRequired", true));

        cardPaymentMethod.put("parameters", parameters);

        return cardPaymentMethod;
    }

    /**
     * Stripe's GooglePayConfig derives the tokenization specification from the publishable key.
     * The total is written with BigDecimal.toString, so 12.50 becomes "12.50". The currency is
     * sent as its ISO code, such as "EUR". Email and shipping address are required, and the price
     * status is FINAL.
     */
    public static PaymentDataRequest createPaymentDataRequest(BigDecimal totalPrice, Currency currency, String merchantName, String stripePublishableKey) throws JSONException {
        GooglePayConfig gconfig = new GooglePayConfig(stripePublishableKey);
        JSONObject tokenizationSpec = gconfig.getTokenizationSpecification();

        JSONObject cardPaymentMethod = createCardPaymentMethod();
        cardPaymentMethod.put("tokenizationSpecification", tokenizationSpec);

        JSONObject paymentDataRequest = new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0)
                .put("allowedPaymentMethods",new JSONArray().put(cardPaymentMethod))
                .put("transactionInfo",
                     new JSONObject().put("totalPrice", totalPrice.toString())
                                     .put("totalPriceStatus", "FINAL")
                                     .put("currencyCode", currency.getCurrencyCode()))
                .put("merchantInfo", new JSONObject().put("merchantName", merchantName))
                .put("emailRequired", true)
                .put("shippingAddressRequired", true);

        return PaymentDataRequest.fromJson(paymentDataRequest.toString());
    }

    public static void loadPaymentData(Activity activity, PaymentDataRequest request) {
        Wallet.WalletOptions.Builder builder = new Wallet.WalletOptions.Builder();
        builder.setEnvironment(1);

        Wallet.WalletOptions walletOptions = builder.build();
        PaymentsClient paymentsClient = Wallet.getPaymentsClient(activity, walletOptions);

        Task<PaymentData> task = paymentsClient.loadPaymentData(request);
        // resolveTask shows the payment sheet and returns the outcome to the activity's
        // onActivityResult under request code 4456.
        AutoResolveHelper.resolveTask(task, activity, 4456);
    }
}
