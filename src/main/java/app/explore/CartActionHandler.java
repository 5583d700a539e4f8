/*
 * Carries out the actions raised for one cart of the carts overview. A refresh runs
 * CartOps.updateCart and forwards its load and selection events to the overview fragment, and the
 * ice pack action opens the ice pack info screen for this cart. The adapter's host must be a
 * ShoppingCartsOverviewFragment, since each path casts it to that type.
 */
package app.explore;

import android.content.Intent;

import com.soltator.checkout.activities.IcePackInfoActivity;
import com.soltator.elbevik.ShoppingCartsOverviewFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.support2.CartOps;

public class CartActionHandler implements CartOps.CartActionListener {
    public final CartOverviewAdapter adapter;
    public final CartBackend cart;

    public CartActionHandler(CartOverviewAdapter adapter, CartBackend cart) {
        this.adapter = adapter;
        this.cart = cart;
    }

    @Override
    public void refresh(final boolean checkoutAll) {
        CartOps.updateCart(this.adapter.activity, new CartOps.CartViewListener() {
            @Override
            public void onLoadStarted() {
                ((ShoppingCartsOverviewFragment) (adapter.host)).onLoadStarted();
            }

            @Override
            public void onLoadFinished() {
                ((ShoppingCartsOverviewFragment) (adapter.host)).onLoadFinished();
            }

            @Override
            public void onCartSelected(CartBackend cart) {
                ((ShoppingCartsOverviewFragment) (adapter.host)).onCartSelected(cart);
            }
        }, cart, checkoutAll);
    }

    @Override
    public void openIcePackInfo() {
        long cartId = cart.id;
        ShoppingCartsOverviewFragment frag = (ShoppingCartsOverviewFragment) (adapter.host);
        Intent intent = new Intent(frag.getActivity(), IcePackInfoActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
        // The activity is started from the fragment, so its result returns to that fragment's
        // onActivityResult with this request code.
        frag.startActivityForResult(intent, 1006);
    }
}
