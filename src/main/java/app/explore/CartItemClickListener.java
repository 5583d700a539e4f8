/*
 * Click handler for a row of the carts overview: mode 0 starts checkout for the row's cart, and
 * any other mode records an analytics event and opens that cart's screen. The cart is looked up
 * from the holder's current adapter position at click time, so it follows rows that moved after
 * binding.
 */
package app.explore;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

import checkout3.CheckoutHelper;
import io.AnalyticsTracker;

import java.io.Serializable;

public final class CartItemClickListener implements View.OnClickListener {
    public final int mode;
    public final CartOverviewAdapter adapter;
    public final CartOverviewAdapter.CartViewHolder holder;

    @Override
    public final void onClick(View v) {
        switch (mode) {
        case 0:
            CartBackend cart = adapter.carts.get(holder.getAdapterPosition());
            // A null entry in the cart list makes the click do nothing.
            if (cart != null) {
                CheckoutHelper.startCheckout(adapter.activity, cart);
            }
            break;
        default:
            CartBackend openedCart = adapter.carts.get(holder.getAdapterPosition());
            if (openedCart != null) {
                // Event parameters are passed as a name followed by its value.
                Serializable[] params = {"Cart ID", openedCart.id};
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.CARTS_OVERVIEW_SCREEN_GO_TO_CART, params);
                Intent intent = new Intent(adapter.activity, ShoppingCartActivity.class);
                intent.putExtra("ARG_SHOPPING_CART_ID", openedCart.id);
                adapter.activity.startActivity(intent);
            }
        }
    }

    public CartItemClickListener(CartOverviewAdapter adapter, CartOverviewAdapter.CartViewHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
    }
}
