/*
 * Shows the ice pack price of a cart found in CartBackendCache by the "ARG_SHOPPING_CART_ID"
 * extra. It wires the close button and the ice pack switch to click listeners that receive this
 * activity; the switch's listener also receives the cart.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.click.DispatchingClickListener;
import app.click.DispatchingClickListener2;
import app.support2.CartBackendCache;

/**
 * Tells what ice packs do for the cart's bottles; accepting them returns the cart id with
 * "ARG_ICE_PACK_ACCEPTED".
 */
public class IcePackInfoActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    public CartBackend cart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ice_pack_info);
        cart = CartBackendCache.getCart(getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L));
        // A missing extra reads as 0. When the cache holds no cart for the id, the screen closes
        // at once, before any listener is set.
        if (cart == null) {
            supportFinishAfterTransition();
            return;
        }
        if (cart.ice_pack_option_amount != null) {
            ((TextView) findViewById(R.id.ice_pack_price)).setText(cart.ice_pack_option_amount.toPlainString());
        }
        findViewById(R.id.close).setOnClickListener(new DispatchingClickListener2(this));
        findViewById(R.id.ice_pack_switch).setOnClickListener(new DispatchingClickListener(this, cart));
    }
}
