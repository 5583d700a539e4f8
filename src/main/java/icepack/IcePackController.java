package icepack;

import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.TextUtils;

import app.support2.CartBackendCache;
import app.support2.CartOps;

/**
 * The ice pack option of one cart: shows whether the cart ships with ice packs and what they
 * cost, turns them on or off at the backend, and opens their explanation.
 */
public class IcePackController {
    public final FragmentActivity activity;
    public final long cartId;
    public final CartOps.CartActionListener listener;

    public IcePackController(FragmentActivity activity, long cartId, CartOps.CartActionListener listener) {
        this.activity = activity;
        this.cartId = cartId;
        this.listener = listener;
    }

    /** Shows the cart's choice and price; a change is sent for the cart, then the cart reloads. */
    public void bind(CompoundButton toggle, TextView price, TextView info) {
        final CartBackend cart = CartBackendCache.get(cartId);
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(cart != null && cart.ice_pack);
        if (cart != null && cart.ice_pack_option_amount != null) {
            price.setText(TextUtils.avgPriceFormatterWithZeroes(cart.ice_pack_option_amount.doubleValue(), cart.currency, activity));
        } else {
            price.setText(null);
        }
        toggle.setOnCheckedChangeListener((button, checked) -> {
            if (cart != null) {
                CartOps.updateIcePack(activity, new CartOps.CartViewListener() {
                    @Override
                    public void onLoadFinished() {
                        listener.refresh(false);
                    }
                }, cart, checked);
            }
        });
        info.setOnClickListener(v -> listener.openIcePackInfo());
    }
}
