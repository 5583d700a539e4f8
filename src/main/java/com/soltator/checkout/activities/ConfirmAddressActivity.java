/*
 * Shows an address the user must confirm, together with field errors from a validation check, and
 * returns RESULT_OK only when the user continues with it. onCreate reads the cart, the display
 * address and a JSON error list from the intent. The errors, parsed with Gson, are posted to
 * FieldErrorViewModel, and an observer turns each one into a TextView below the address. Every
 * exit path is tracked through AddressFormHelper.
 */
package com.soltator.checkout.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.soltator.activities.BaseActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.R;
import com.soltator.views.ViewUtils;
import com.soltator.views.databinding.ActivityConfirmAddressBinding;

import checkout3.AddressFormHelper;


import io.AnalyticsTracker.AnalyticsEvent;

import java.util.List;
import java.util.Objects;

import app.support2.CartBackendCache;
import app.support2.SharedHolder;

import app.address.FieldErrorListType;
import app.address.FieldErrorViewModel;

public class ConfirmAddressActivity extends BaseActivity implements View.OnClickListener {
	public static final int defaultCode = 0;
	public CartBackend cart;
	public String validationType;
	public ActivityConfirmAddressBinding binding;
	/**
	 * Picks the screen name ("Shipping info" or "Billing info") tracked when the user chooses to
	 * edit.
	 */
	public boolean isShipping = false;

	@Override
	public void onBackPressed() {
		AddressFormHelper.trackEventWithProperties(cart, AnalyticsEvent.SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_EDIT, "Type", validationType);
		AddressFormHelper.trackBack("Address Confirmation", this.getIntent().getStringExtra("ARG_LAUNCHED_FROM"), cart);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityConfirmAddressBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		if(this.getSupportActionBar() != null) {
			this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			this.getSupportActionBar().setHomeButtonEnabled(true);
		}

		ViewUtils.setActionBarTypeface(this);
		AddressFormHelper.prepareTracking();
		this.isShipping = this.getIntent().getBooleanExtra("ARG_IS_SHIPPING", false);
		if(this.getIntent().hasExtra("ARG_SHOPPING_CART_ID")) {
			this.cart = CartBackendCache.getCart(this.getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L));
		}

		binding.containerErrorFields.removeAllViews();
		if(binding.addressInfo.getEditText() != null) {
			binding.addressInfo.getEditText().setText(this.getIntent().getStringExtra("ARG_DISPLAY_ADDRESS"));
			// A null key listener leaves the address visible but not editable.
			binding.addressInfo.getEditText().setKeyListener(null);
		}

		// All three views share onClick, which tells them apart by id.
		binding.addressInfo.setOnClickListener(this);
		binding.continueWithThisAddress.setOnClickListener(this);
		binding.editAddress.setOnClickListener(this);

		// Throws at once if the shared holder has not been created yet.
		Objects.requireNonNull(SharedHolder.getInstance());
		FieldErrorViewModel viewModel = new ViewModelProvider(this).get(FieldErrorViewModel.class);
		// Lists every field error below the address
		viewModel.getErrors().observe(this, (myErrors) -> {
			// Clears the list before each update so repeated postings do not duplicate rows; a
			// null or empty list leaves it empty.
			binding.containerErrorFields.removeAllViews();
			if(myErrors != null && !myErrors.isEmpty()) {
				for(Object myError : myErrors) {
					TextView errorText = new TextView(this);
					errorText.setText(String.valueOf(myError));
					// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, natural height.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
					layoutParams.setMargins(0, 2, 0, 2);
					binding.containerErrorFields.addView(errorText, layoutParams);
				}
			}
		});
		String errorListJson = this.getIntent().getStringExtra("ARG_VALIDATE_FIELD_ERROR_LIST");
		List errorList = null;
		// A missing extra gives null from Gson and a parse error is only logged; either way null
		// is posted and no errors are listed.
		try {
			errorList = new Gson().fromJson(errorListJson, (new FieldErrorListType()).getType());
		} catch (Exception e) {
			Log.e(viewModel.getLogTag(), "JSON Exception while reading FieldError " + e.getMessage());
		}

		// postValue delivers on the main thread later, so the observer above fills the list after
		// onCreate returns.
		viewModel.getErrors().postValue(errorList);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.address_info) {
			// Tapping the address counts as going back, with the same tracking.
			this.onBackPressed();
		} else if(v.getId() == R.id.continue_with_this_address) {
			AddressFormHelper.trackEventWithProperties(this.cart, AnalyticsEvent.SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_CONFIRM, "Type", this.validationType);
			// Only this button sets RESULT_OK; edit and back finish without a result, so the
			// caller sees a cancel.
			this.setResult(Activity.RESULT_OK);
			this.supportFinishAfterTransition();
		} else if(v.getId() == R.id.edit_address) {
			AddressFormHelper.trackNavigation("Address Confirmation", this.isShipping ? "Shipping info" : "Billing info", this.cart);
			AddressFormHelper.trackEventWithProperties(this.cart, AnalyticsEvent.SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_EDIT, "Type", this.validationType);
			this.supportFinishAfterTransition();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home) {
			AddressFormHelper.trackEventWithProperties(this.cart, AnalyticsEvent.SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_EDIT, "Type", this.validationType);
			AddressFormHelper.trackBack("Address Confirmation", this.getIntent().getStringExtra("ARG_LAUNCHED_FROM"), this.cart);
			this.supportFinishAfterTransition();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
}
