package app.support2;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.ShipTo;

/** What a country's ship-to asks for before an item can go into a cart. */
public final class ShipToHelper {

    private ShipToHelper() {
    }

    /** Nothing more (no zip code, no state) is needed to price the shipping. */
    public static boolean isShipToComplete(ShipTo shipTo) {
        return shipTo == null || (!shipTo.zip && !shipTo.state);
    }

    public static boolean isZipCodeRequired(ShipTo shipTo) {
        return shipTo != null && shipTo.zip;
    }

    /** Puts the picked bottles into the cart from the screen itself, once the picker is gone. */
    public static void startTransferToCart(FragmentActivity activity, ActivitySource fromScreen, String action, String countryCode,
                                           boolean fromPill, QuantityPickerBottomSheetDialogFragment.PickerArgs item, Long cartId) {
        QuantityPickerBottomSheetDialogFragment.addToCart((AppCompatActivity) activity, null, null, null, item);
    }
}
