/*
 * Connects the cart view listener interface to a carts overview fragment. Refresh, carts-changed
 * and cart-selected events are each passed straight to the fragment's method of the same name,
 * with the selected cart passed on as given.
 */
package app.elbevik;

import com.soltator.elbevik.ShoppingCartsOverviewFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.support2.CartOps;

public class ShoppingCartsOverviewListener implements CartOps.CartViewListener {
    public final ShoppingCartsOverviewFragment fragment;

    public ShoppingCartsOverviewListener(ShoppingCartsOverviewFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.onRefresh();
    }

    @Override
    public void onCartsChanged() {
        fragment.onCartsChanged();
    }

    @Override
    public void onCartSelected(CartBackend cartBackend) {
        fragment.onCartSelected(cartBackend);
    }
}
