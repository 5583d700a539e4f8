package feed;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.support2.ActivitySource;
import app.support2.CartOps;

/**
 * What the item rows of a cart act with: the screen and its fragment manager, who hears about the
 * cart loading and quantity changes, the cart (may be set later) and the screen name for tracking.
 */
public class CartItemActions {
    public final FragmentActivity activity;
    public final FragmentManager fragmentManager;
    public final CartOps.CartViewListener cartListener;
    public final QuantityPickerBottomSheetDialogFragment.PickerListener quantityListener;
    public CartBackend cart;
    public final ActivitySource screen;

    public CartItemActions(FragmentActivity activity, FragmentManager fragmentManager, CartOps.CartViewListener cartListener,
            QuantityPickerBottomSheetDialogFragment.PickerListener quantityListener, CartBackend cart, ActivitySource screen) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.cartListener = cartListener;
        this.quantityListener = quantityListener;
        this.cart = cart;
        this.screen = screen;
    }
}
