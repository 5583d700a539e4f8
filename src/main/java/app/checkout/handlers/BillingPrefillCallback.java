/*
 * Retrofit callback for the billing address format request. On success it attaches the stored
 * prefill and builds a new AddressFormHelper for the billing container, passing the delivery
 * address data only when the billing and delivery countries match, ignoring case. If the delivery
 * address has changed, it drops the prefilled billing customer and shows a notice. Once the form
 * is built, it offers the same-as-delivery switch only when every enabled required billing field
 * has a value, turns the switch on when billing values match delivery, and wires it to hide or
 * show the billing form. Unsuccessful responses and failures hide the loading view and log an
 * error.
 */
package app.checkout.handlers;

import android.text.TextUtils;
import android.view.View;

import com.soltator.checkout.R;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Field;
import com.soltator.jsonModels.address.Group;
import com.soltator.jsonModels.address.Prefill;

import app.listeners.DispatchingListener;
import app.support2.ErrorLogger;
import checkout3.AddressFormHelper;

import java.util.ArrayList;
import java.util.HashMap;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class BillingPrefillCallback implements Callback<AddressFormat> {
    /**
     * Screen that receives the new address helper and whose containers and switch are set up here.
     */
    public final BillingAddressActivity activity;
    /**
     * Prefill held from construction and copied onto the response body, because the body arrives
     * without it.
     */
    public final Prefill prefill;

    public BillingPrefillCallback(BillingAddressActivity billingAddressActivity, Prefill prefill) {
        this.activity = billingAddressActivity;
        this.prefill = prefill;
    }

    @Override
    public void onResponse(Call<AddressFormat> apiCall, Response<AddressFormat> apiResponse) {
        // Hides the loading view first, so it goes away on unsuccessful responses too.
        this.activity.loadingContainer.setVisibility(View.GONE);
        if (apiResponse.isSuccessful()) {
            AddressFormat addressFormat = apiResponse.body();
            if (addressFormat != null) {
                addressFormat.prefill = this.prefill;
            }
            BillingAddressActivity billingAddressActivity = this.activity;
            String str = billingAddressActivity.country;
            // A null body is still passed to the helper here, while the prefill and dialog steps
            // below are skipped for it.
            billingAddressActivity.paymentProvider = new AddressFormHelper(billingAddressActivity, str, addressFormat,
                    billingAddressActivity.billingContainer, false,
                    billingAddressActivity.deliveryCountry.equalsIgnoreCase(str) ? billingAddressActivity.addressData : null);
            if (addressFormat != null) {
                Prefill prefill = addressFormat.prefill;
                if (prefill != null) {
                    billingAddressActivity = this.activity;
                    // A changed delivery address clears the billing customer in both the prefill
                    // and the address data, then refreshes the card view before the dialog
                    // explains why.
                    if (billingAddressActivity.addressData.addressChanged) {
                        prefill.billing.customer = null;
                        billingAddressActivity.addressData.billingCustomer = null;
                        billingAddressActivity.updateCreditCardView();
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.activity);
                        builder.setTitle(R.string.payment_information);
                        builder.setMessage(R.string.since_your_delivery_address_has_changed_);
                        builder.setPositiveButton(android.R.string.ok, null);
                        builder.create().show();
                    }
                }
            }
            // The form is built only after the helper exists. Its listener is a
            // DispatchingListener over this callback.
            this.activity.paymentProvider.buildForm();
            this.activity.paymentProvider.listener = new DispatchingListener(this);
            this.activity.continueContainer.setVisibility(View.VISIBLE);
            this.activity.sameAsDeliveryContainer.setVisibility(View.GONE);
            // The old switch listener is removed before setChecked(false), so resetting the switch
            // here cannot toggle the billing container.
            this.activity.sameAsDeliverySwitch.setOnCheckedChangeListener(null);
            this.activity.billingContainer.setVisibility(View.VISIBLE);
            this.activity.sameAsDeliverySwitch.setChecked(false);

            // Every enabled required billing field must already have a value
            AddressFormHelper addressFormHelper2 = this.activity.paymentProvider;
            AddressFormat format = addressFormHelper2.addressFormat;
            // Stays true when the format lacks fields or billing display data, and then the switch
            // is offered.
            boolean z = true;
            // Labelled block, so the break below leaves both loops at the first empty required
            // field.
            requiredCheck:
            if (format != null && format.fields != null && format.display_fields != null
                    && format.display_fields.billing != null && format.display_fields.billing.groups != null) {
                // Uses the entered values when present and the saved values otherwise. It is null
                // when the helper has no form values.
                HashMap<String, String> map2 = addressFormHelper2.formValues != null
                        ? (addressFormHelper2.formValues.enteredValues != null
                                ? addressFormHelper2.formValues.enteredValues : addressFormHelper2.formValues.savedValues)
                        : null;
                for (Group group : format.display_fields.billing.groups) {
                    for (String str22 : group.fields) {
                        if (addressFormHelper2.addressFormat.fields.containsKey(str22)) {
                            Field field = addressFormHelper2.addressFormat.fields.get(str22);
                            if (field != null && field.required) {
                                boolean enabled = true;
                                // A conditional field counts only when every condition holds: the
                                // controlling field has a view and a value, and that lowercased
                                // value is listed. For example, a value of "Yes" matches the list
                                // entry "yes".
                                if (field.enable_by_fields_and_values != null && !field.enable_by_fields_and_values.isEmpty()) {
                                    for (Field.FieldValue fieldValue : field.enable_by_fields_and_values) {
                                        if (!(addressFormHelper2.findFieldView(fieldValue.field) != null && map2 != null
                                                && map2.containsKey(fieldValue.field) && fieldValue.values != null
                                                && !fieldValue.values.isEmpty()
                                                && new ArrayList<>(fieldValue.values).contains(map2.get(fieldValue.field).toLowerCase()))) {
                                            enabled = false;
                                            break;
                                        }
                                    }
                                }
                                // An enabled required field with a null or empty value blocks the
                                // switch.
                                if (enabled && TextUtils.isEmpty(map2 != null && map2.containsKey(str22) ? map2.get(str22) : null)) {
                                    z = false;
                                    break requiredCheck;
                                }
                            }
                        }
                    }
                }
            }
            // The switch container appears only after every required billing field was found
            // filled.
            if (z) {
                this.activity.sameAsDeliveryContainer.setVisibility(View.VISIBLE);
                AddressFormHelper addressFormHelper3 = this.activity.paymentProvider;
                // Starts true, so with no form values the switch is on and the billing form is
                // hidden.
                boolean equals = true;
                if (addressFormHelper3.formValues != null) {
                    HashMap<String, String> map2 = addressFormHelper3.formValues.enteredValues != null
                            ? addressFormHelper3.formValues.enteredValues : addressFormHelper3.formValues.savedValues;
                    // With delivery values, each non-empty delivery value must equal the billing
                    // value under the same key. For delivery {city "A", zip ""} and billing {city
                    // "A"}, equals stays true because the empty zip is skipped.
                    if (addressFormHelper3.formValues.deliveryValues != null) {
                        if (map2 != null) {
                            for (String str222 : addressFormHelper3.formValues.deliveryValues.keySet()) {
                                String str3 = addressFormHelper3.formValues.deliveryValues.get(str222);
                                if (!(TextUtils.isEmpty(str3) || (map2.containsKey(str222) && str3.equals(map2.get(str222))))) {
                                    equals = false;
                                    break;
                                }
                            }
                        }
                    } else if (addressFormHelper3.formValues.deliveryDefaults != null) {
                        // With only delivery defaults, one walk over the enabled required fields
                        // sets two flags. billingFilled means every billing value is present, and
                        // equals means every field has a default.
                        AddressFormat format2 = addressFormHelper3.addressFormat;
                        boolean billingFilled;
                        if (format2 != null && format2.fields != null && format2.display_fields != null
                                && format2.display_fields.billing != null && format2.display_fields.billing.groups != null) {
                            equals = true;
                            billingFilled = true;
                            for (Group group : format2.display_fields.billing.groups) {
                                for (String str22 : group.fields) {
                                    if (addressFormHelper3.addressFormat.fields.containsKey(str22)) {
                                        Field field = addressFormHelper3.addressFormat.fields.get(str22);
                                        if (field != null && field.required) {
                                            boolean enabled2 = true;
                                            if (field.enable_by_fields_and_values != null && !field.enable_by_fields_and_values.isEmpty()) {
                                                for (Field.FieldValue fieldValue2 : field.enable_by_fields_and_values) {
                                                    if (!(addressFormHelper3.findFieldView(fieldValue2.field) != null && map2 != null
                                                            && map2.containsKey(fieldValue2.field) && fieldValue2.values != null
                                                            && !fieldValue2.values.isEmpty()
                                                            && new ArrayList<>(fieldValue2.values).contains(map2.get(fieldValue2.field).toLowerCase()))) {
                                                        enabled2 = false;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (enabled2) {
                                                if (TextUtils.isEmpty(map2 != null && map2.containsKey(str22) ? map2.get(str22) : null)) {
                                                    billingFilled = false;
                                                }
                                                // A missing or empty delivery default for any
                                                // enabled required field clears equals.
                                                if (TextUtils.isEmpty(addressFormHelper3.formValues.deliveryDefaults.containsKey(str22)
                                                        ? addressFormHelper3.formValues.deliveryDefaults.get(str22) : null)) {
                                                    equals = false;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Without format data, both flags stay true, so the rule below sets
                            // equals to false.
                            billingFilled = true;
                        }
                        // Complete delivery defaults keep the switch off; otherwise it follows the billing values
                        if (!equals) {
                            // For example, if one required field has no delivery default but all
                            // billing values are filled, equals becomes true and the billing form
                            // is hidden.
                            equals = billingFilled;
                        } else {
                            equals = false;
                        }
                    }
                }
                this.activity.billingContainer.setVisibility(equals ? View.GONE : View.VISIBLE);
                this.activity.sameAsDeliverySwitch.setChecked(equals);
                // The listener is attached after setChecked, so the initial state does not fire
                // it. Later toggles hide the billing form when on and show it when off.
                this.activity.sameAsDeliverySwitch.setOnCheckedChangeListener(
                        (buttonView, isChecked) -> this.activity.billingContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE));
            }
            // Skipping the switch setup leaves the switch off with no listener and the billing
            // form visible.
            return;
        }
        // Reached only for unsuccessful HTTP responses.
        ErrorLogger.log(this.activity, "Failure! ... in onResponse");
    }

    @Override
    public void onFailure(Call<AddressFormat> apiCall, Throwable th) {
        // On a network or conversion failure, only the loading view is cleared and an error is
        // logged. The form is not built.
        this.activity.loadingContainer.setVisibility(View.GONE);
        ErrorLogger.log(this.activity, "Failure! ... in onFailure");
    }
}
