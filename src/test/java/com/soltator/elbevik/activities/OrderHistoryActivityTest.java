package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.soltator.activities.MainActivity;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.retrofit.SoltatorSession;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;

import soltator.web.app.R;
import testing.AppTest;

/** The order history lists the user's orders; an order's details offer to order it again or to cancel it. */
@Config(qualifiers = "w360dp-h1200dp")
public class OrderHistoryActivityTest extends AppTest {

    /** The profile's orders row counts the placed order; a tap on its count lists the order. */
    @Test
    public void placedOrderIsListed() throws Exception {
        signIn();
        long cartId = addToCart(4, 2);
        SoltatorSession.getInstance().getRestInterface().checkoutCart(cartId, new PurchaseOrderBody()).execute();
        List<String> shown = texts(history(), "Corner Cellar Shop");
        assertTrue(shown.toString(), shown.contains("Corner Cellar Shop"));
    }

    /** A row's details show the order's wines; ordering it again puts them, with their bottle counts, in a new cart, which opens. */
    @Test
    public void orderDetailsOrderTheWinesAgain() throws Exception {
        signIn();
        long cartId = addToCart(4, 2);
        SoltatorSession.getInstance().getRestInterface().checkoutCart(cartId, order()).execute();
        OrderHistoryDetailsActivity details = details();
        List<String> shown = texts(details, "Château Lune Rouge Grand Vin 2019");
        assertTrue(shown.toString(), shown.contains("Château Lune Rouge Grand Vin 2019"));
        click(details.findViewById(R.id.action_button));
        awaitCart(details);
        JsonObject cart = server.store.table("carts").values().stream().filter(c -> c.get("purchase_order_id").isJsonNull()).findFirst().get();
        JsonObject item = server.store.table("cart_items").values().stream()
                .filter(i -> i.get("cart_id").getAsLong() == cart.get("id").getAsLong()).findFirst().get();
        assertEquals(4, item.get("price_id").getAsLong());
        assertEquals(2, item.get("bottle_count").getAsInt());
    }

    /** A new order (not yet handed to the merchant) is cancelled from its details after a confirmation. */
    @Test
    public void newOrderIsCancelledFromItsDetails() throws Exception {
        signIn();
        long cartId = addToCart(4, 2);
        SoltatorSession.getInstance().getRestInterface().checkoutCart(cartId, order()).execute();
        JsonObject order = server.store.table("orders").values().iterator().next();
        order.addProperty("status", "New"); // the merchant took it
        OrderHistoryDetailsActivity details = details();
        click(details.findViewById(R.id.action_button));
        DialogFragment confirm = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("CancelOrder");
        click(((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> "Cancelled".equals(order.get("status").getAsString()));
        assertEquals("Cancelled", order.get("status").getAsString());
    }

    /** An order as the checkout sends it: where it goes and who pays. */
    private static PurchaseOrderBody order() {
        PurchaseOrderBody order = new PurchaseOrderBody();
        order.shipping.fullAddress = Map.of("name", "Ann Example", "street", "1 Main St", "city", "San Francisco",
                "state", "CA", "zip", "94105", "country", "us");
        order.payment.fullAddress = order.shipping.fullAddress;
        return order;
    }

    /** The order history's first row's details link opens over it (the history stopped). */
    private OrderHistoryDetailsActivity details() throws InterruptedException {
        OrderHistoryActivity history = history();
        texts(history, "Corner Cellar Shop"); // once the orders load
        click(history.findViewById(R.id.show_order_details_container));
        return follow(history, OrderHistoryDetailsActivity.class);
    }

    /** The order history, opened by a finger's tap on the middle of the profile tab's order count. */
    private OrderHistoryActivity history() throws InterruptedException {
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.my_profile_tab));
        View window = main.getWindow().getDecorView();
        // a frame is drawn, as the device does: the tab's page slides in
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        TextView count = main.findViewById(R.id.orders_count);
        await(() -> "1".contentEquals(count.getText())); // once the profile loads
        assertEquals("1", count.getText().toString());
        int[] at = new int[2];
        count.getLocationInWindow(at);
        float x = at[0] + count.getWidth() / 2f, y = at[1] + count.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        return follow(main, OrderHistoryActivity.class);
    }

    /** Waits for the reorder (its price look-up runs as a job) to open the cart. */
    private static void awaitCart(OrderHistoryDetailsActivity details) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Intent cart = next(details);
            if (cart != null) {
                assertEquals(ShoppingCartActivity.class.getName(), cart.getComponent().getClassName());
                return;
            }
            settle();
        }
        throw new AssertionError("no cart opened");
    }
}
