/*
 * Shows a landing screen where the user can subscribe to offers by email; the form is wired by
 * OffersSubscribeHelper. Back, and the toolbar's close button in place of up, both open
 * MainActivity on tab 1 and finish this screen instead of returning to the previous one.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;

import app.support2.OffersSubscribeHelper;

import app.callbacks2.CallbackAdapter;

import soltator.web.app.R;

public class DealsSubscribeLandingActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;
    public OffersSubscribeHelper offerLandingPage;

    /**
     * The show_tab extra of 1 asks MainActivity for a specific tab. Finishing afterwards removes
     * this landing page from the back stack.
     */
    public final void openMainWithTab() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("show_tab", 1);
        startActivity(intent);
        supportFinishAfterTransition();
    }

    /**
     * The default back behaviour is replaced, so back always leads to the main screen.
     */
    @Override
    public void onBackPressed() {
        openMainWithTab();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_deals_subscribe_landing);
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.smoke));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ViewUtils.setActionBarTypeface(this, toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            // The up arrow is drawn as a close icon, although it still arrives in
            // onOptionsItemSelected as android.R.id.home.
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            ViewUtils.setActionBarTypeface(this, toolbar);
        }
        View findViewById = findViewById(R.id.offer_icon);
        View findViewById2 = findViewById(R.id.ding);
        TextInputLayoutWithEditText textInputLayoutWithEditText = (TextInputLayoutWithEditText) findViewById(R.id.user_email);
        View findViewById3 = findViewById(R.id.confirmation);
        Button button = (Button) findViewById(R.id.subscribe_button);
        // The helper gets a source label, the done text and a callback adapter for this activity.
        // Mode 0 is set, then the icon views are wired, and the same two views are passed again to
        // the subscribe form along with the email field, button and confirmation view.
        OffersSubscribeHelper offersSubscribeHelper = new OffersSubscribeHelper("Offer-landing-page", getString(R.string.done), new CallbackAdapter(this), this);
        this.offerLandingPage = offersSubscribeHelper;
        offersSubscribeHelper.setMode(0);
        this.offerLandingPage.setupIcons(findViewById, findViewById2);
        this.offerLandingPage.setupSubscribeForm(textInputLayoutWithEditText, button, findViewById3, findViewById, findViewById2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home item is handled here; every other item falls through to the superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        openMainWithTab();
        return true;
    }
}
