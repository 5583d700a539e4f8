/*
 * Extends the base activity with a shopping cart icon in the toolbar whose badge shows the cart's
 * item count. The icon is added only when the market is available or the cart already holds items.
 * A click records an analytics event with the subclass's source and opens the cart screen. The
 * badge is refreshed when the menu is built, on resume, and on IndexHolder events, which also
 * expand the app bar.
 */
package com.soltator.activities;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.elbevik.activities.ShoppingCartActivity;

import app.models.IndexHolder;

import io.AnalyticsTracker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import support.BadgeViewHelper;
import app.support2.CartBackendCache;
import app.support2.CountryRepository;

import soltator.web.app.R;

public abstract class BaseShoppingCartIconFragmentActivity extends BaseFragmentActivity {

    /**
     * Null until a menu with the cart item is built, and every badge update is skipped while it is
     * null.
     */
    public View cartMenuView;
    /**
     * Each subclass gives an int id, which IntEnums.cartSourceName turns into the analytics
     * "Source" value.
     */
    public abstract int getCartSourceName();


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // For example, in a country without the market but with 2 items already in the cart, the
        // icon still appears.
        if (CountryRepository.isMarketAvailable() || CartBackendCache.getItemCount() > 0) {
            getMenuInflater().inflate(R.menu.shopping_cart, menu);
            MenuItem cartMenuItem = menu.findItem(R.id.action_menu_shopping_cart);
            cartMenuView = cartMenuItem.getActionView();
            cartMenuView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Launching the shopping cart
                            AnalyticsTracker.getInstance().track(
                                    AnalyticsTracker.AnalyticsEvent.APP_NAVBAR_SHOPPING_CART,
                                    "Source",
                                    androidx.compose.runtime.IntEnums.cartSourceName(getCartSourceName()));
                            Intent intentShoppingCart = new Intent(getBaseContext(), ShoppingCartActivity.class);
                            // With CLEAR_TOP, a cart screen already in the task is brought forward
                            // and the activities above it are closed.
                            intentShoppingCart.addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intentShoppingCart);
                        }
                    }
            );

            if (cartMenuView != null) {
                BadgeViewHelper.showBadge(CartBackendCache.getItemCount(), cartMenuView, false);
            }
        }
        // The base class then adds its own menu and decides the return value.
        return super.onCreateOptionsMenu(menu);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IndexHolder indexHolder) {
        if (cartMenuView != null) {
            // The event's index is used as the badge count, and the app bar is expanded so that
            // the badge is visible.
            BadgeViewHelper.showBadge(indexHolder.index, cartMenuView, true);
            AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBar);
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true, true);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (cartMenuView != null) {
            // Picks up cart changes made while this screen was in the background.
            BadgeViewHelper.showBadge(CartBackendCache.getItemCount(), cartMenuView, false);
        }
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {}

}
