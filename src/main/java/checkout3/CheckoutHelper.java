/*
 * Static checkout helpers. One tests whether a price is shown as discounted. The other logs
 * checkout-start analytics for a cart and opens OrderSummaryActivity for its id, optionally with a
 * preselected payment method.
 */
package checkout3;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.checkout.CheckoutPaymentMethod;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import app.support2.CartOps;
import io.AnalyticsAction;
import io.AnalyticsProperty;
import io.AnalyticsTracker;

public class CheckoutHelper {
    public static boolean isDiscounted(CheckoutPriceBackend checkoutPriceBackend) {
        // Needs a deal and a positive discount_from_price above amount. For example, 20 against 15
        // is discounted, but 15 against 15 is not.
        return checkoutPriceBackend != null && checkoutPriceBackend.deal != null && checkoutPriceBackend.discount_from_price != null && checkoutPriceBackend.discount_from_price > 0 && checkoutPriceBackend.discount_from_price > checkoutPriceBackend.amount;
    }

    public static void startCheckout(FragmentActivity activity, CartBackend cart) {
        // A null activity returns before any tracking. The cart must be non-null, since its fields
        // are read below.
        if(activity == null) return;

        //Tracking event cart button checkout.
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.CART_BUTTON_CHECKOUT, CartOps.toTrackingProperties(cart));
        CoreApplication.analytics.logEvent(AnalyticsAction.INITIATE_CHECKOUT,
                new AnalyticsProperty("Quantity", String.valueOf(cart.total_bottle_count), true, true),
                new AnalyticsProperty("Revenue", String.valueOf(cart.total_amount), true, true),
                new AnalyticsProperty("Currency", String.valueOf(cart.currency), true, true));

        // Passing null as the payment method leaves ARG_PAYMENT_METHOD off the intent.
        openOrderSummary(activity, cart.id, null);
    }

    public static void openOrderSummary(FragmentActivity activity, long shoppingCartId, CheckoutPaymentMethod paymentMethod) {
        Intent intent = new Intent(activity, OrderSummaryActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", shoppingCartId);
        if (paymentMethod != null) {
            intent.putExtra("ARG_PAYMENT_METHOD", paymentMethod);
        }
        // The caller's onActivityResult receives the summary's result under request code 80000.
        activity.startActivityForResult(intent, 80000);
    }
}
