/*
 * Shows how many bottles were added and offers two ways out: opening ShoppingCartActivity for the
 * passed cart id, or closing to keep shopping. The static isOpen is true only between onResume and
 * onPause. Back never closes the screen directly; it asks for confirmation first.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;
import com.soltator.retrofit.SoltatorSession;

import app.dialogs.DialogClickListener;
import app.listeners.ActivityCancelListener;
import app.support2.CountryRepository;

/**
 * Shown after bottles went into a cart: on to the cart, or on shopping. Leaving asks first.
 */
public class UpsellingActivity extends BaseActivity {
    /** Whether the screen is showing, so it is not opened twice. */
    public static boolean isOpen;

    public long cartId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upselling);
        // Missing extras default to cart 0 and 0 bottles.
        cartId = getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L);
        int bottles = getIntent().getIntExtra("ARG_BOTTLE_ADDED_TO_CART", 0);
        ((TextView) findViewById(R.id.count)).setText(String.valueOf(bottles));
        findViewById(R.id.shopping_cart).setOnClickListener(v -> {
            Intent intent = new Intent(this, ShoppingCartActivity.class);
            intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
            startActivity(intent);
            // Finishing after starting the cart means back from the cart does not return to this
            // screen.
            supportFinishAfterTransition();
        });
        findViewById(R.id.shop).setOnClickListener(v -> supportFinishAfterTransition());
        ((TextView) findViewById(R.id.shop)).setText(getString(R.string.explore_more_wines, CountryRepository.getCountryName(SoltatorSession.getCountryCode())));
    }

    @Override
    public void onResume() {
        super.onResume();
        isOpen = true;
    }

    @Override
    public void onPause() {
        isOpen = false;
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. The Cancel button only dismisses the dialog, while OK
        // and dismissing by back or outside tap go to listeners given this activity.
        new AlertDialog.Builder(this)
                .setTitle(R.string.warning)
                .setMessage(R.string.continue_warning)
                .setPositiveButton(android.R.string.ok, new DialogClickListener(this))
                .setNegativeButton(R.string.cancel, null)
                .setOnCancelListener(new ActivityCancelListener(this))
                .show();
    }
}
