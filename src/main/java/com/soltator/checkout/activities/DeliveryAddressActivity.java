package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.AddDeliveryInstructionsDialogFragment;
import com.soltator.checkout.R;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.OptionBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.TextInputLayoutWithEditText;

import java.util.HashMap;
import java.util.Map;

import addressform.AddressFormValues;
import app.checkout.handlers.AddressFormatCallback;
import app.checkout.handlers.DeliveryActionListener;
import app.support2.CartBackendCache;
import checkout.NewCardMethod;
import checkout3.AddressFormHelper;
import io.AnalyticsTracker.AnalyticsEvent;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The shipping address form of a checkout or a club subscription: built from the country's
 * address format, prefilled from what the backend and the earlier screens know. Returns the
 * address in "ARG_ADDRESS_INTENT_DATA".
 */
public class DeliveryAddressActivity extends BaseActivity implements AddDeliveryInstructionsDialogFragment.InstructionsListener {
    public CartBackend cart;
    public String countryCode;
    public String savedCountryCode;
    public AddressFormValues savedAddress;
    public Map<String, String> prefills;
    public boolean shouldSaveOldUserValues;
    public HashMap<String, String> initialFormValues;
    public AddressFormHelper addressFormHelper;

    public ScrollView scrollView;
    public LinearLayout mainContainer;
    public View shippingContainer;
    public LinearLayout formContainer;
    public View progressView;
    public View continueButton;
    public View deliveryInstructionsButton;
    public TextInputLayoutWithEditText instructionsField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address);
        scrollView = findViewById(R.id.nested_scroll_view);
        mainContainer = findViewById(R.id.container);
        shippingContainer = findViewById(R.id.delivery_address_info);
        formContainer = findViewById(R.id.address);
        progressView = findViewById(R.id.loading_container);
        continueButton = findViewById(R.id.continue_view);
        deliveryInstructionsButton = findViewById(R.id.delivery_instructions);
        instructionsField = findViewById(R.id.edtComments);

        Intent intent = getIntent();
        countryCode = intent.getStringExtra("countryCode");
        if (intent.hasExtra("ARG_SHOPPING_CART_ID")) {
            cart = CartBackendCache.getCart(intent.getLongExtra("ARG_SHOPPING_CART_ID", 0L));
        }
        if (cart != null && cart.shipping_country != null) {
            countryCode = cart.shipping_country;
        }
        if (countryCode == null) {
            countryCode = SoltatorSession.getCountryCode();
        }
        savedAddress = (AddressFormValues) intent.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
        if (savedAddress == null) {
            savedAddress = new AddressFormValues();
        }
        savedCountryCode = savedAddress.shippingValues != null && savedAddress.shippingValues.containsKey("country")
                ? savedAddress.shippingValues.get("country") : countryCode;
        // an address handed over (address finder, subscription) fills the form once it is built
        prefills = savedAddress.shippingAddress;
        if (savedAddress.deliveryInstructions != null) {
            instructionsField.setText(savedAddress.deliveryInstructions);
        }
        continueButton.setVisibility(View.GONE);
        deliveryInstructionsButton.setVisibility(View.GONE);
        continueButton.setOnClickListener(new DeliveryActionListener(this, 1));
        AddressFormHelper.prepareTracking();
        loadForm();
    }

    /** Loads the user's known addresses and where the merchant ships, then the address format. */
    public void loadForm() {
        progressView.setVisibility(View.VISIBLE);
        SoltatorSession.getInstance().getApiService().getUserPrefill(countryCode).enqueue(new Callback<Prefill>() {
            @Override
            public void onResponse(Call<Prefill> call, Response<Prefill> response) {
                loadLocations(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<Prefill> call, Throwable t) {
                loadLocations(null);
            }
        });
    }

    private void loadLocations(final Prefill prefill) {
        if (cart == null || cart.merchant == null || cart.merchant.getId() == null) {
            loadFormat(prefill, null);
            return;
        }
        SoltatorSession.getInstance().getApiService().getValidShippingLocations(cart.merchant.getId(), countryCode).enqueue(new Callback<ValidShippingLocations>() {
            @Override
            public void onResponse(Call<ValidShippingLocations> call, Response<ValidShippingLocations> response) {
                loadFormat(prefill, response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<ValidShippingLocations> call, Throwable t) {
                loadFormat(prefill, null);
            }
        });
    }

    private void loadFormat(Prefill prefill, ValidShippingLocations locations) {
        if (isFinishing()) {
            return;
        }
        Call<AddressFormat> call = SoltatorSession.getInstance().getApiService().getAddressFormat(countryCode);
        call.enqueue(new AddressFormatCallback(this, prefill, locations));
    }

    public void trackStep(String screenName, boolean edited) {
        AddressFormHelper.trackEventWithProperties(cart, AnalyticsEvent.CHECKOUT_FLOW_SHOW_SHIPPING_DETAILS_SCREEN, "Screen", screenName);
    }

    /** Hands the entered address back to the screen that asked for it (through the billing form for a new card). */
    public void proceed(String screenName, boolean finish) {
        HashMap<String, String> values = addressFormHelper.getValues();
        savedAddress.shippingValues = values;
        savedAddress.shippingAddress = values;
        savedAddress.addressChanged = initialFormValues != null && !initialFormValues.equals(values)
                && initialFormValues.values().stream().anyMatch(value -> value != null && !value.isEmpty());
        savedAddress.deliveryInstructions = instructionsField.getText();
        savedAddress.instructions = instructionsField.getText();
        AddressFormHelper.trackNavigation(screenName, "Review order", cart);
        if (finish && savedAddress.selectedPaymentMethod instanceof NewCardMethod && savedAddress.customer == null) {
            // A checkout (or a club subscription) to pay by a card not entered yet goes on to the
            // billing form, which answers the screen that asked for the address.
            Intent billing = new Intent(this, BillingAddressActivity.class);
            if (cart != null) {
                billing.putExtra("ARG_SHOPPING_CART_ID", cart.id);
            }
            billing.putExtra("CurrencyCode", getIntent().getStringExtra("CurrencyCode"));
            billing.putExtra("countryCode", countryCode);
            billing.putExtra("ARG_ADDRESS_INTENT_DATA", savedAddress);
            billing.putExtra("ARG_LAUNCHED_FROM", screenName);
            billing.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(billing);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra("ARG_ADDRESS_INTENT_DATA", savedAddress);
        setResult(RESULT_OK, result);
        if (finish) {
            supportFinishAfterTransition();
        }
    }

    /** Instructions written in the dialog of AddressFormHelper.showDeliveryInstructions. */
    @Override
    public void onInstructionsEntered(String instructions) {
        instructionsField.setText(instructions);
    }

    /** The address of a flow without a cart (a club subscription). */
    public void continueWithoutCart() {
        proceed("Shipping info", true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (addressFormHelper != null) {
            addressFormHelper.handleActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null && data.hasExtra("ARG_SELECTED_OPTION")) {
            OptionBackend option = (OptionBackend) data.getSerializableExtra("ARG_SELECTED_OPTION");
            if (option != null) {
                instructionsField.setText(option.name);
            }
        }
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            proceed("Address Confirmation", true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AddressFormHelper.trackBack("Shipping info", getIntent().getStringExtra("ARG_LAUNCHED_FROM"), cart);
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
