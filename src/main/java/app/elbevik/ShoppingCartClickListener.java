/*
 * Click listener for a shopping cart fragment whose action is chosen by the type given at
 * construction. Type 0 tracks an analytics event and opens the explore results screen for the
 * cart's merchant. Type 1 hands off to the fragment's primary button handler. Any other value
 * starts checkout for the fragment's cart.
 */
package app.elbevik;

import android.content.Intent;
import android.view.View;

import io.AnalyticsTracker;

import com.soltator.elbevik.ShoppingCartFragment;

import checkout3.CheckoutHelper;

public final class ShoppingCartClickListener implements View.OnClickListener {
    public final int type;
    public final ShoppingCartFragment fragment;

    public ShoppingCartClickListener(ShoppingCartFragment shoppingCartFragment, int i2) {
        this.type = i2;
        this.fragment = shoppingCartFragment;
    }

    @Override
    public final void onClick(View view) {
        switch(this.type) {
            case 0:
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.CART_BUTTON_BROWSER_MERCHANT);
                Intent intent = new Intent();
                // The activity is named by class within the app's own package, so that class must
                // be declared there, or startActivity throws ActivityNotFoundException.
                intent.setClassName(this.fragment.context.getPackageName(), "com.soltator.activities.ExploreResultsActivity");
                intent.putExtra("merchant_id", this.fragment.cart.merchant_id);
                this.fragment.startActivity(intent);
                return;
            case 1:
                this.fragment.onPrimaryButtonClick();
                return;
            default:
                CheckoutHelper.startCheckout(this.fragment.getActivity(), this.fragment.cart);
                return;
        }
    }
}
