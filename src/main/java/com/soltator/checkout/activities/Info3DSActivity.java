/*
 * Shows a fixed information layout with an up button in the action bar; that button closes the
 * screen, and any other menu item goes to the superclass.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;

/**
 * Explains that the card's bank may ask to confirm the payment (3-D Secure).
 */
public class Info3DSActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_3ds);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the action bar's up button reports.
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
