/*
 * Shows one merchant's cart or, opened without a cart id, first loads all carts. Each load runs on
 * its own single-thread executor and posts back to the main thread: the overview fetches carts
 * over REST, caches them in CartBackendCache and hands the list to DispatchRunnable, while one
 * cart comes from CartBackendCache.loadCart. A cart that cannot be loaded falls back to the
 * overview. showCart fetches the address format for the cart's shipping country and then runs
 * ActionRunnable with a CartCallback, passing ship_to or null.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callbacks.DispatchRunnable;
import app.support2.ActionRunnable;
import app.support2.CartBackendCache;
import retrofit2.Response;

/**
 * The shopping cart of one merchant, or, opened without a cart, the overview of all the user's
 * carts (one cart is shown directly; none shows the empty cart).
 */
public class ShoppingCartActivity extends BaseActivity {
    public static final int REQUEST_CODE = 80000;

    /**
     * Id of the cart being shown; showCart keeps it in step with the cart actually displayed.
     */
    public long cartId;
    public String cartSource;
    public ActionBar actionBar;
    public View loadingView;

    /** Gets the carts of the overview (DispatchRunnable). */
    public static class CartsCallback {
        public final ShoppingCartActivity this$0;

        public CartsCallback(ShoppingCartActivity activity) {
            this.this$0 = activity;
        }
    }

    /** Gets a loaded cart and shows it (ActionRunnable). */
    public static class CartCallback {
        public final ShoppingCartActivity this$0;

        public CartCallback(ShoppingCartActivity activity) {
            this.this$0 = activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.shopping_cart);
        }
        loadingView = findViewById(R.id.loading);
        cartId = getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L);
        cartSource = getIntent().getStringExtra("source");
        // Only a positive id opens one cart; 0 or a negative id loads the overview.
        if (cartId > 0) {
            reloadCart(cartId, cartSource);
        } else {
            loadCarts();
        }
    }

    /** Loads all carts, then shows the overview. */
    public void loadCarts() {
        showLoading(true);
        final CartsCallback callback = new CartsCallback(this);
        // A new executor per call; shutdown lets the queued task finish and then ends its thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Starts empty so that a failed call, a non-success answer, a null body or an
                // IOException all deliver an empty list.
                ArrayList<CartBackend> carts = new ArrayList<>();
                try {
                    Response<ArrayList<CartBackend>> response = SoltatorSession.getInstance().getRestInterface().getCarts().execute();
                    if (response.isSuccessful() && response.body() != null) {
                        carts = response.body();
                        // The cache is only replaced when the server answered with carts.
                        CartBackendCache.setCarts(carts);
                    }
                } catch (IOException e) {
                    // shown as no carts
                }
                // Results go back to the main thread before any view is touched.
                runOnUiThread(new DispatchRunnable(callback, carts));
            }
        });
        executor.shutdown();
    }

    /** Loads one cart again and shows it. */
    public void reloadCart(final long cartId, String source) {
        // Storing id and source first means later steps and retries see the cart being loaded.
        this.cartId = cartId;
        this.cartSource = source;
        setLoading(true);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Loaded off the main thread; null means the cart could not be had.
                final CartBackend cart = CartBackendCache.loadCart(cartId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (cart == null) {
                            // Loading is hidden, then loadCarts shows it again while the overview
                            // loads.
                            setLoading(false);
                            loadCarts();
                        } else {
                            showCart(cart, false);
                        }
                    }
                });
            }
        });
        executor.shutdown();
    }

    /** Shows a cart, with what its shipping country asks for. */
    public void showCart(final CartBackend cart, final boolean offerMerchant) {
        cartId = cart.id;
        setLoading(true);
        // Both outcomes show the cart, so a failed address lookup only drops ship_to.
        CartBackendCache.loadAddressFormat(this, cart.shipping_country, new CartBackendCache.AddressFormatCallback() {
            @Override
            public void onLoaded(AddressFormat addressFormat) {
                // run() is called directly rather than posted, so it runs on whatever thread
                // delivers this callback.
                new ActionRunnable(new CartCallback(ShoppingCartActivity.this), cart, offerMerchant, addressFormat.ship_to).run();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                new ActionRunnable(new CartCallback(ShoppingCartActivity.this), cart, offerMerchant, null).run();
            }
        });
    }

    /** Shows the cart again once it is known whether its merchant still sells. */
    public void updateMerchantState(CartBackend cart, boolean merchantAvailable) {
        // merchantAvailable becomes offerMerchant for the redisplay.
        showCart(cart, merchantAvailable);
    }

    public void showLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void setLoading(boolean loading) {
        showLoading(loading);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes with the exit transition instead of opening a parent screen.
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
