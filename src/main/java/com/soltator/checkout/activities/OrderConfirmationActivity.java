/*
 * Builds the confirmation screen from two sources: a PurchaseOrderFull passed in the intent and a
 * cart looked up in CartBackendCache by "ARG_SHOPPING_CART_ID". Views are looked up once into a
 * Binding, then filled and wired in onCreate. The click listeners and a posted DispatchRunnable
 * receive the activity itself, which carries the cart, order and binding as public fields. Either
 * source may be missing, and the parts that depend on it are then left out.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.checkout.handlers.ActionClickListener;
import app.checkout.handlers.ConfirmationClickListener;
import app.checkout.handlers.DispatchRunnable;
import app.support2.CartBackendCache;
import io.AnalyticsTracker;

/**
 * The placed order: its number, the wines to add to the cellar, and the way back to the
 * market.
 */
public class OrderConfirmationActivity extends BaseActivity {
    public CartBackend cart;
    public PurchaseOrderFull purchaseOrder;
    public Binding binding;

    /** The views of the screen. */
    public static class Binding {
        public final ViewGroup container;
        public final TextView orderView;
        public final View addButton;
        public final View addedView;
        public final View browseButton;
        public final View helpButton;

        public Binding(OrderConfirmationActivity activity) {
            container = activity.findViewById(R.id.container);
            orderView = activity.findViewById(R.id.your_order);
            addButton = activity.findViewById(R.id.add);
            addedView = activity.findViewById(R.id.added);
            browseButton = activity.findViewById(R.id.continue_flow);
            helpButton = activity.findViewById(R.id.action_support);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirmation);
        // Binding must be created after setContentView because its findViewById calls need the
        // inflated layout; created any earlier, every view would be null.
        binding = new Binding(this);
        purchaseOrder = (PurchaseOrderFull) getIntent().getSerializableExtra("purchase_order_full");
        cart = CartBackendCache.getCart(getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L));
        if (purchaseOrder != null) {
            // With a null order, the label keeps whatever text the layout gives it.
            binding.orderView.setText(getString(R.string.your_order) + " " + purchaseOrder.id);
        }
        binding.addedView.setVisibility(View.GONE);
        // The add button shows only for a cached cart with at least one item; a null cart, a null
        // list or an empty list hides it.
        binding.addButton.setVisibility(cart != null && cart.items != null && !cart.items.isEmpty() ? View.VISIBLE : View.GONE);
        binding.addButton.setOnClickListener(new ConfirmationClickListener(this, 0));
        binding.browseButton.setOnClickListener(new ConfirmationClickListener(this, 1));
        binding.helpButton.setOnClickListener(new ActionClickListener(this)::onClick);
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.CHECKOUT_FLOW_SHOW_ORDER_CONFIRMATION_SCREEN);
        // Posting runs the runnable after the current message on the view's queue rather than
        // inside onCreate.
        binding.container.post(new DispatchRunnable(this));
    }
}
