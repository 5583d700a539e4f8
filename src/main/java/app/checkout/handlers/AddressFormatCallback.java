package app.checkout.handlers;

import android.text.TextUtils;
import android.view.View;

import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.jsonModels.address.Field;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.views.TextInputLayoutWithEditText;

import java.util.ArrayList;
import java.util.Map;

import app.support2.ErrorLogger;
import checkout3.AddressFormHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A callback handler for address format data fetched from the server.
 * This handles the success and failure of the API call and uses the data to set up the address form UI.
 */
public class AddressFormatCallback implements Callback<AddressFormat>
{
	/**
	 * Kept for the whole request so the response handlers can update this screen's views and
	 * fields.
	 */
	public final DeliveryAddressActivity activity;
	public final Prefill prefill;
	public final ValidShippingLocations locations;
	
	public AddressFormatCallback(DeliveryAddressActivity activity, Prefill prefill, ValidShippingLocations locations) {
		this.activity = activity;
		this.prefill = prefill;
		this.locations = locations;
	}
	
	@Override
	public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
		// Hidden before the success check, and again in onFailure, so the spinner goes away on
		// every outcome.
		activity.progressView.setVisibility(View.GONE);

		if (response.isSuccessful()) {
			AddressFormat addressFormat = response.body();
			// The prefill is attached before setupForm builds the helper from this format; a null
			// body skips it.
			if (addressFormat != null) {
				addressFormat.prefill = prefill;
			}
			
			// Runs before setupForm so the fields carry the shipping-location lists when they are
			// built. setPrefillValues must come after setupForm because it reads
			// activity.addressFormHelper.
			updateAddressFormatWithLocations(activity, addressFormat, locations);
			setupForm(activity, addressFormat);
			// Uses the activity's prefills map, not the prefill object passed to this callback.
			setPrefillValues(activity, activity.prefills);

			activity.continueButton.setVisibility(View.VISIBLE);
			// The delivery instructions button is shown only in a cart flow whose cart supports
			// instructions.
			if (activity.cart != null && activity.cart.supportsDeliveryInstructions()) {
				activity.deliveryInstructionsButton.setVisibility(View.VISIBLE);
				activity.deliveryInstructionsButton.setOnClickListener(new DeliveryActionListener(activity, 0));
			}

			if (activity.cart != null) { // checkout flow: track delivery step
				activity.trackStep("Shipping info", false);
			}
		} else {
			// On a non-success response no form is built and the continue button is not shown.
			ErrorLogger.log(activity, "Failure! ... in getAddressFormat onResponse");
		}
	}

	@Override
	public void onFailure(Call<AddressFormat> call, Throwable t) {
		activity.progressView.setVisibility(View.GONE);
		ErrorLogger.log(activity, "Failure! ... in getAddressFormat onFailure");
	}

	/**
	 * This method is used to update the address format with the valid shipping locations.
	 * It modifies the field lists in the AddressFormat object to ensure the UI displays the correct options.
	 *
	 * @param addressFormat The address format object to be updated.
	 * @param locations     The valid shipping locations.
	 */
	private static void updateAddressFormatWithLocations(DeliveryAddressActivity activity, AddressFormat addressFormat, ValidShippingLocations locations) {
		// Without locations or fields, the server format is used unchanged.
		if (locations == null || addressFormat == null || addressFormat.fields == null) {
			return;
		}

		if (addressFormat.fields.containsKey("country")) {
			Field countryField = addressFormat.fields.get("country");
			// The country options are replaced only when the field already has a list and the
			// locations give a non-empty one. An empty location list never blanks the options.
			if (countryField != null && countryField.list != null && locations.country != null) {
				if (locations.country.entries != null && !locations.country.entries.isEmpty()) {
					countryField.list = locations.country;
				}
			}
		}

		if (addressFormat.fields.containsKey("state")) {
			Field stateField = addressFormat.fields.get("state");
			// Unlike country, the state list itself is kept; the allowed states go into
			// availableLocationsList.
			if (stateField != null && stateField.list != null && locations.state != null) {
				if (locations.state.entries != null && !locations.state.entries.isEmpty()) {
					stateField.availableLocationsList = locations.state;
				}
			}
		}
	}

	/**
	 * This method is used to set up the address form UI after the address format data is fetched.
	 * It creates the AddressFormHelper, sets up the form fields and keeps the initial form values.
	 *
	 * @param addressFormat The address format object containing all the fields to display.
	 */
	private void setupForm(DeliveryAddressActivity activity, AddressFormat addressFormat) {
		// The saved address is passed only when the saved country matches the current one,
		// ignoring case; otherwise null. savedCountryCode must be non-null.
		activity.addressFormHelper = new AddressFormHelper(activity, activity.countryCode, addressFormat, activity.formContainer, true, activity.savedCountryCode.equalsIgnoreCase(activity.countryCode) ? activity.savedAddress : null);
		activity.addressFormHelper.setupFields();
		// Taken after setupFields but before prefills are applied, so it holds the values as they
		// stood before prefilling.
		activity.initialFormValues = activity.addressFormHelper.getFormValues();
	}

	/**
	 * This method is used to set the prefill values to the address form fields.
	 * It iterates over the provided prefill values, applies them to the corresponding fields in the address helper
	 * and highlights the inputs that end up filled.
	 *
	 * @param prefills A map containing the prefill values for the address fields.
	 */
	private void setPrefillValues(DeliveryAddressActivity activity, Map<String, String> prefills) {
		if (prefills != null) {
			AddressFormHelper addressFormHelper = activity.addressFormHelper;
			boolean shouldSaveOldUserValues = activity.shouldSaveOldUserValues;
			// apply every prefill entry to the matching form fields
			for (Map.Entry<String, String> prefillEntry : prefills.entrySet()) {
				// When old user values are kept, each key fills every field whose gps_fill_in
				// lists the matching AddressMappingField. Otherwise applyPrefill handles the key.
				if (shouldSaveOldUserValues) {
					String key = prefillEntry.getKey();
					String value = prefillEntry.getValue();
					// Empty keys are skipped, so toUpperCase and valueOf never see them.
					if (TextUtils.isEmpty(key)) {
						continue;
					}
					AddressFormat addressFormat = addressFormHelper.addressFormat;
					if (addressFormat == null || addressFormat.fields == null) {
						continue;
					}
					for (Map.Entry<String, Field> entry : addressFormat.fields.entrySet()) {
						Field field = entry.getValue();
						if (field != null && field.external_prefills != null) {
							ArrayList<AddressMappingField> gpsFillIn = field.external_prefills.gps_fill_in;
							// The key is upper-cased before lookup, e.g. "city" becomes CITY. A
							// key with no such constant makes valueOf throw.
							if (gpsFillIn != null && gpsFillIn.contains(AddressMappingField.valueOf(key.toUpperCase(java.util.Locale.ROOT)))) {
								addressFormHelper.setFieldValue(field, value);
							}
						}
					}
				} else {
					addressFormHelper.applyPrefill(prefillEntry.getKey(), prefillEntry.getValue());
				}
			}

			AddressFormHelper addressFormHelper2 = activity.addressFormHelper;
			// Runs after all prefills and marks every input whose text is non-empty, including
			// text from the saved address.
			for (Field key : addressFormHelper2.fieldInputs.keySet()) {
				TextInputLayoutWithEditText inputLayout = addressFormHelper2.fieldInputs.get(key);
				if (inputLayout != null && inputLayout.getEditText() != null && inputLayout.getEditText().getText() != null && !TextUtils.isEmpty(inputLayout.getEditText().getText().toString())) {
					inputLayout.setCashColor();
				}
			}
		}
	}
}
