/*
 * Builds the address form for the session's country code into the container, first with
 * isValidationEnabled still false. It then hands that same container to two
 * AddressValidationClickListener instances, told apart by 0 and 1, for the validation-on and
 * validation-off buttons.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.soltator.retrofit.SoltatorSession;

import app.listeners.AddressValidationClickListener;
import checkout3.AddressFormFactory;

import soltator.web.app.R;

/**
 * Debug screen: the address form of the user's country, built with or without the identity
 * fields and their validation (the two buttons).
 */
public class AddressValidationTestActivity extends BaseActivity {
    public boolean isValidationEnabled;
    /**
     * Holds the session's country code, not a street address, and is passed to the form builder.
     */
    public String address;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_validation_test);
        address = SoltatorSession.getCountryCode();
        LinearLayout container = (LinearLayout) findViewById(R.id.address_form_container);
        // isValidationEnabled is not set before this call, so the first form is built with false.
        AddressFormFactory.buildAddressForm(this, address, container, isValidationEnabled, null);
        Button enable = (Button) findViewById(R.id.validation_on);
        enable.setOnClickListener(new AddressValidationClickListener(this, container, 0));
        Button disable = (Button) findViewById(R.id.validation_off);
        disable.setOnClickListener(new AddressValidationClickListener(this, container, 1));
    }
}
