package cartbands;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.views.TextUtils;

import soltator.web.app.R;

/** Binds the totals of a cart row. */
public class ItemBinder {

    /**
     * What the cart's bottles save against their prices before the discount (per bottle times
     * the count), shown only when there is a saving.
     */
    public static void bindTotalSavings(CartBackend cart, Activity activity, TextView view) {
        double savings = 0;
        if (cart.items != null) {
            for (CartItemBackend item : cart.items) {
                if (item.valid && item.price != null && item.price.discount_from_price != null
                        && item.price.discount_from_price > item.price.amount) {
                    savings += (item.price.discount_from_price - item.price.amount) * item.bottle_count;
                }
            }
        }
        if (savings > 0) {
            view.setText(activity.getString(R.string.cart_total_savings_x,
                    TextUtils.avgPriceFormatterWithZeroes(savings, cart.currency, activity)));
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
