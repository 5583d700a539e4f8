package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.MainActivity;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

import java.util.List;

import app.models.SyncJob;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import soltator.web.app.R;
import testing.AppTest;

/** The cart icon's screen lists the user's carts (one a merchant) with their wines. */
@Config(qualifiers = "w360dp-h1200dp")
public class ShoppingCartActivityTest extends AppTest {

    /** Two merchants' carts from the cart icon; a wine's bottle count is changed there. */
    @Test
    public void cartsOfTwoMerchantsAreListedAndABottleCountChanges() throws Throwable {
        signIn();
        new SyncJob().execute(); // the catalogue sync at sign-in stores the bottle sizes
        addToCart(1, 2);
        addToCart(3, 1);
        MainActivity main = open(MainActivity.class);
        click(shadowOf(main).getOptionsMenu().findItem(R.id.action_menu_shopping_cart).getActionView());
        ShoppingCartActivity carts = open(ShoppingCartActivity.class, next(main));
        List<String> shown = texts(carts, "Pinot Noir Vieilles Vignes", "Grand Vin");
        assertTrue(shown.toString(), shown.contains("Pinot Noir Vieilles Vignes"));
        assertTrue(shown.toString(), shown.contains("Grand Vin"));

        RecyclerView list = carts.findViewById(R.id.recycler_view);
        click(row(list, "Pinot Noir").findViewById(R.id.quantity_picker));
        QuantityPickerBottomSheetDialogFragment picker = picker(carts);
        click(picker.binding.plus);
        click(picker.binding.change);
        await(() -> server.store.table("cart_items").values().iterator().next().get("bottle_count").getAsInt() == 3 && textsOf(list).contains("3"));
        assertEquals(3, server.store.table("cart_items").values().iterator().next().get("bottle_count").getAsInt());
        assertTrue(textsOf(row(list, "Pinot Noir")).toString(), textsOf(row(list, "Pinot Noir")).contains("3"));
    }

    /** From the market tab's cart icon, a row's overflow takes its wine out of the cart once the removal is confirmed. */
    @Test
    public void aWineIsRemovedFromACart() throws Throwable {
        signIn();
        addToCart(1, 2);
        addToCart(3, 1);
        MainActivity main = open(MainActivity.class);
        click(shadowOf(main).getOptionsMenu().findItem(R.id.action_menu_shopping_cart).getActionView());
        ShoppingCartActivity carts = follow(main, ShoppingCartActivity.class);
        RecyclerView list = carts.findViewById(R.id.recycler_view);
        click(row(list, "Pinot Noir").findViewById(R.id.overflow));
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.remove, 0);
        settle();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(await(() -> !textsOf(list).toString().contains("Pinot Noir")));
        assertTrue(textsOf(list).toString(), textsOf(list).contains("Grand Vin"));
        assertEquals(1, server.store.table("cart_items").size());
    }

    /** The upsell's cart button shows the merchant's cart with its total in the cart's currency. */
    @Test
    public void cartFromTheUpsellShowsItsTotalWithItsCurrency() throws Exception {
        signIn();
        long cartId = addToCart(1, 2);
        // as the quantity picker opens it once the bottles are in the cart
        UpsellingActivity upsell = open(UpsellingActivity.class, new Intent(app, UpsellingActivity.class)
                .putExtra("ARG_SHOPPING_CART_ID", cartId).putExtra("ARG_BOTTLE_ADDED_TO_CART", 2));
        click(upsell.findViewById(R.id.shopping_cart));
        ShoppingCartActivity cart = open(ShoppingCartActivity.class, next(upsell));
        texts(cart, "$47.95"); // once the cart loads
        assertEquals("$47.95", ((TextView) cart.findViewById(R.id.order_total)).getText().toString()); // 2 x $19 and $9.95 shipping
        assertEquals(cart.getString(R.string.explore_more_wines, "Corner Cellar Shop"), ((TextView) cart.findViewById(R.id.shop)).getText().toString());
    }

    /** A user who pays in kronor sees the cart in kronor, as the wine's buy sheet prices its bottles. */
    @Test
    public void aCartIsPricedInTheUsersCurrency() throws Exception {
        server.store.get("users", signIn()).addProperty("currency", "SEK"); // 10.5 kronor a dollar
        addToCart(1, 2); // two bottles at $19, $9.95 shipping
        MainActivity main = open(MainActivity.class);
        click(shadowOf(main).getOptionsMenu().findItem(R.id.action_menu_shopping_cart).getActionView());
        List<String> shown = texts(follow(main, ShoppingCartActivity.class), "SEK199.50", "SEK503.48");
        assertTrue(shown.toString(), shown.containsAll(List.of("SEK199.50", "SEK503.48")));
    }

    private static QuantityPickerBottomSheetDialogFragment picker(ShoppingCartActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuantityPickerBottomSheetDialogFragment) {
                return (QuantityPickerBottomSheetDialogFragment) f;
            }
        }
        throw new AssertionError("no quantity picker");
    }
}
