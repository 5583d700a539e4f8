/*
 * Works as a pass-through screen that shows only a progress spinner while a country's address
 * format loads. An AddressFinderLaunchObserver then starts the next screen from that format. The
 * country code comes from the intent or, when it is absent, from the session, and it is written
 * back into the intent before being read. Whatever result the launched screen returns is copied
 * onto this activity, which then finishes, so its own caller sees that result directly.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.activities.BaseActivity;
import com.soltator.retrofit.SoltatorSession;

import addressform.AddressFormValues;
import app.address.AddressFormatViewModel;
import app.checkout.handlers.AddressFinderLaunchObserver;

/**
 * Loads the country's address format and opens the address finder or the shipping form from it
 * (AddressFinderLaunchObserver); their result goes back to the screen that started this one.
 */
public class DeliveryIntermediateActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        Intent intent = getIntent();
        // Writing the session default into the intent means the observer below reads the country
        // from one place in both cases.
        if (!intent.hasExtra("countryCode")) {
            intent.putExtra("countryCode", SoltatorSession.getCountryCode());
        }
        AddressFormValues addressIntentData = (AddressFormValues) intent.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
        if (addressIntentData == null) {
            addressIntentData = new AddressFormValues();
        }
        // The observer is attached only on a fresh start, so a recreated activity does not attach
        // a second launcher.
        if (savedInstanceState == null) {
            AddressFormatViewModel viewModel = new ViewModelProvider(this).get(AddressFormatViewModel.class);
            viewModel.addressFormat.observe(this, new AddressFinderLaunchObserver(this, intent.getLongExtra("ARG_SHOPPING_CART_ID", 0L),
                    addressIntentData, intent.getStringExtra("countryCode"), intent.getLongExtra("wine_club_id", 0L), intent.getStringExtra("ARG_LAUNCHED_FROM")));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are passed on unchanged, including a cancel with null data.
        setResult(resultCode, data);
        finish();
    }
}
