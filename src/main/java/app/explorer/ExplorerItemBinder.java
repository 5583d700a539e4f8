package app.explorer;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.callbacks3.ViewClickDispatcher;
import app.checkout.PriceItem;

/**
 * Binds the buy button of an explore price row: a tap opens the bottle count picker for that
 * price, adding to the given cart (or a new one when none).
 */
public class ExplorerItemBinder {

    public final FragmentActivity activity;
    public final Long shoppingCartId;

    public ExplorerItemBinder(FragmentActivity activity, Long shoppingCartId) {
        this.activity = activity;
        this.shoppingCartId = shoppingCartId;
    }

    public void bind(View buyButton, PriceItem item) {
        buyButton.setOnClickListener(new ViewClickDispatcher(this, item));
    }
}
