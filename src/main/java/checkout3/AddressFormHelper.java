/*
 * Builds a shipping or billing address form at runtime from an AddressFormat and keeps its values,
 * next to static helpers for the checkout screens. An instance picks the display groups and
 * prefill of its side by isShipping; buildForm adds one row per group and one input per field key,
 * records the inputs in fieldInputs and inputsByKey, and keeps each picked list entry in
 * selectedKeys, which getValues returns in place of the shown name. Prefill and address checks go
 * to the backend and come back later to write into the same inputs. The static part opens the
 * address and billing screens through intent extras and keeps the existingCustomer flag that
 * tracking sends as a super property.
 */
package checkout3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.soltator.checkout.AddDeliveryInstructionsDialogFragment;
import com.soltator.checkout.R;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.ConfirmAddressActivity;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.checkout.activities.DeliveryIntermediateActivity;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.jsonModels.address.Field;
import com.soltator.jsonModels.address.Group;
import com.soltator.jsonModels.address.PrefillBase;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.TextInputLayoutWithEditText;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import addressform.AddressFormValues;
import app.listeners.DispatchingClickListener;
import app.support2.AppConstants;
import com.soltator.CoreApplication;
import io.AnalyticsTracker;
import io.AnalyticsTracker.AnalyticsEvent;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds the shipping or billing address form of a country from its address format, keeps its
 * values, and holds the checkout flow's navigation and tracking helpers.
 */
public class AddressFormHelper {

    /** Request codes of the shipping and billing forms, the field picker and the address check. */
    public static final int REQUEST_SHIPPING = 1003;
    public static final int REQUEST_BILLING = 1004;
    public static final int REQUEST_FIELD_LIST = 1001;
    public static final int REQUEST_CONFIRM_ADDRESS = 1002;

    /** Whether the user came to checkout with an address the backend already knew. */
    public static boolean existingCustomer;

    /** Told about the form; set by the screen that shows it. */
    public interface FormListener {
    }

    public final Activity activity;
    /**
     * The same object as activity, kept under the Context type for building views and reading
     * strings.
     */
    public final Context context;
    /** The country of the form; the address format endpoints take it as their form type. */
    public final String formType;
    public final AddressFormat addressFormat;
    public final ViewGroup container;
    public final boolean isShipping;
    /**
     * Serializable so it can be put in a Bundle or an intent extra; enteredValues is kept up to
     * date by the text watcher set in buildForm.
     */
    public final FormValues formValues = new FormValues();
    /** The input of each shown field, in form order. */
    public final LinkedHashMap<Field, TextInputLayoutWithEditText> fieldInputs = new LinkedHashMap<>();
    public FormListener listener;

    /**
     * The same inputs as fieldInputs, keyed by the field key; buildForm fills and clears both
     * together, so the two maps stay in step.
     */
    private final LinkedHashMap<String, TextInputLayoutWithEditText> inputsByKey = new LinkedHashMap<>();
    /**
     * For list fields only: the picked entry key by field key, while the input itself shows the
     * entry's name.
     */
    private final HashMap<String, String> selectedKeys = new HashMap<>();

    /** The values of the form: as saved before, as entered now, and the delivery address's. */
    public static class FormValues implements Serializable {
        public HashMap<String, String> savedValues;
        public HashMap<String, String> enteredValues;
        public HashMap<String, String> deliveryValues;
        public HashMap<String, String> deliveryDefaults;
    }

    /**
     * With a saved address, savedValues is the side's values and deliveryValues falls back from
     * shippingValues to recipientValues; for example null shippingValues with recipient values set
     * gives the recipient values. A null savedAddress leaves all four null.
     */
    public AddressFormHelper(Activity activity, String countryCode, AddressFormat addressFormat, ViewGroup container, boolean isShipping, AddressFormValues savedAddress) {
        this.activity = activity;
        this.context = activity;
        this.formType = countryCode;
        this.addressFormat = addressFormat;
        this.container = container;
        this.isShipping = isShipping;
        if (savedAddress != null) {
            formValues.savedValues = isShipping ? savedAddress.shippingValues : savedAddress.billingValues;
            formValues.deliveryValues = savedAddress.shippingValues != null ? savedAddress.shippingValues : savedAddress.recipientValues;
            formValues.deliveryDefaults = savedAddress.shippingAddress;
        }
    }

    /** Builds the fields of the form. */
    public void setupFields() {
        buildForm();
    }

    /**
     * Adds an input for each field of the form's groups (fields of one group share a row) and
     * fills it from the saved values, else from the format's prefill.
     */
    public void buildForm() {
        // Clearing the views, both input maps and the picked keys first lets reload build again
        // without old inputs or stale list picks.
        container.removeAllViews();
        fieldInputs.clear();
        inputsByKey.clear();
        selectedKeys.clear();
        AddressFormat.Display display = getDisplay();
        // Without a format, a field map or a display for this side the container stays empty and
        // getValues gives an empty map.
        if (addressFormat == null || addressFormat.fields == null || display == null || display.groups == null) {
            return;
        }
        Map<String, String> prefill = getPrefillAddress();
        for (Group group : display.groups) {
            if (group.fields == null || group.fields.isEmpty()) {
                continue;
            }
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (String key : group.fields) {
                Field field = addressFormat.fields.get(key);
                // Display keys not found in the format's fields are skipped, so a group may list
                // keys the format lacks.
                if (field == null) {
                    continue;
                }
                TextInputLayoutWithEditText input = new TextInputLayoutWithEditText(context);
                input.setHint(field.title);
                // A width of 0 with weight 1 splits the row evenly: two fields in one group get
                // half the width each.
                row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                fieldInputs.put(field, input);
                inputsByKey.put(key, input);
                // A saved value wins over the prefill; the prefill is read only when the saved map
                // is missing or has no value for the key, so saved A and prefill B give A.
                String value = formValues.savedValues != null ? formValues.savedValues.get(key) : null;
                if (value == null && prefill != null) {
                    value = prefill.get(key);
                }
                if (field.list != null) {
                    // a list field is picked from its entries, never typed
                    input.getEditText().setFocusable(false);
                    input.getEditText().setOnClickListener(new DispatchingClickListener(this, field, key));
                    // setListValue ignores a null value, so a list field with no saved or
                    // prefilled entry stays empty.
                    setListValue(key, field, value);
                } else if (value != null) {
                    // The value is set before the text watcher is added below, so filling the form
                    // does not set enteredValues.
                    input.setText(value);
                }
                input.getEditText().setOnFocusChangeListener(new FieldFocusListener(this, input, field, key));
                input.getEditText().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        input.setError(null); // an edited value is checked again when the field is left
                        // Recomputed from every input on each edit, so it holds the whole form,
                        // not just the changed field.
                        formValues.enteredValues = getValues();
                    }
                });
            }
            // A group whose keys are all unknown adds no empty row.
            if (row.getChildCount() > 0) {
                container.addView(row);
            }
        }
    }

    /** The values of the form now. */
    public HashMap<String, String> getFormValues() {
        return getValues();
    }

    /** The form's values by field key; list fields give their picked key. */
    public HashMap<String, String> getValues() {
        HashMap<String, String> values = new HashMap<>();
        for (Map.Entry<String, TextInputLayoutWithEditText> entry : inputsByKey.entrySet()) {
            String key = entry.getKey();
            // A list field gives its picked key, not the shown name: key k shown as name n is
            // returned as k. Empty text is dropped, so a cleared field is absent from the map
            // rather than an empty string.
            String value = selectedKeys.containsKey(key) ? selectedKeys.get(key) : entry.getValue().getText();
            if (!TextUtils.isEmpty(value)) {
                values.put(key, value);
            }
        }
        return values;
    }

    public TextInputLayoutWithEditText findFieldView(String key) {
        // Null for a key with no input on this form.
        return inputsByKey.get(key);
    }

    /** The picked entry key of a list field. */
    public String getSelectedKey(String key) {
        return selectedKeys.get(key);
    }

    public void setFieldValue(Field field, String value) {
        for (Map.Entry<String, TextInputLayoutWithEditText> entry : inputsByKey.entrySet()) {
            // Matches by identity against the format's Field objects, so only a Field taken from
            // this addressFormat is found; every key bound to that object is set.
            if (addressFormat.fields.get(entry.getKey()) == field) {
                if (field.list != null) {
                    setListValue(entry.getKey(), field, value);
                } else {
                    entry.getValue().setText(value);
                }
            }
        }
    }

    /** Fills the field of the given key with a prefilled value. */
    public void applyPrefill(String key, String value) {
        // Keys the format does not have are ignored.
        if (addressFormat != null && addressFormat.fields != null && addressFormat.fields.containsKey(key)) {
            setFieldValue(addressFormat.fields.get(key), value);
        }
    }

    /** Asks the backend for the values that follow from one field's value (e.g. city from zip). */
    public void requestPrefill(String fieldName, String value, final boolean overwrite) {
        HashMap<String, String> query = new HashMap<>();
        query.put(fieldName, value);
        // The form type, the country, goes to the backend with the one field and its value; the
        // answer arrives asynchronously, after this method has returned.
        SoltatorSession.getInstance().getApiService().getFieldsForPrefill(formType, query).enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (Map.Entry<String, String> entry : response.body().entrySet()) {
                        TextInputLayoutWithEditText input = findFieldView(entry.getKey());
                        // With overwrite false only empty inputs are filled: an answer giving a
                        // city leaves a city the user already typed. Answer keys with no input on
                        // the form are skipped.
                        if (input != null && (overwrite || TextUtils.isEmpty(input.getText()))) {
                            applyPrefill(entry.getKey(), entry.getValue());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
            }
        });
    }

    /** Builds the form again from scratch. */
    public void reload() {
        // After this, buildForm refills from saved values and prefill, and since it sets values
        // before adding its text watchers, enteredValues stays null until the user edits.
        formValues.enteredValues = null;
        buildForm();
    }

    /** Marks every empty required field; true when there was one or a field's check (a zip's) found its value not valid. */
    public boolean hasErrors() {
        boolean errors = false;
        for (Map.Entry<Field, TextInputLayoutWithEditText> entry : fieldInputs.entrySet()) {
            // Each empty required field gets the required message and focus, so after the loop the
            // last such field in form order holds the focus.
            if (entry.getKey().required && TextUtils.isEmpty(entry.getValue().getText())) {
                showFieldError(context, entry.getValue(), context.getString(R.string.required));
                errors = true;
            } else if (entry.getValue().getError() != null) {
                errors = true;
            }
        }
        return errors;
    }

    /** Whether the backend must check the address before the flow goes on. */
    public boolean mustValidate() {
        AddressFormat.Display display = getDisplay();
        // False when the format has no display for this side.
        return display != null && display.must_validate;
    }

    /**
     * Has the backend check the address: a valid one goes on as entered; otherwise the user is
     * shown what it found and chooses.
     */
    public void confirmAddress(final Long cartId, final String screenName) {
        // The values are taken once, so the confirm screen shows exactly what was sent even if the
        // user edits while the call runs.
        final HashMap<String, String> values = getValues();
        // The side is sent as shipping or billing, by isShipping.
        SoltatorSession.getInstance().getApiService().validateAddress(formType, isShipping ? "shipping" : "billing", values).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Any successful response goes straight on with the address as entered.
                if (response.isSuccessful()) {
                    onAddressConfirmed(screenName);
                    return;
                }
                String errors = null;
                try {
                    // The error body is passed on as its raw string; no body or an IOException
                    // leaves it null, and the confirm screen still opens.
                    errors = response.errorBody() != null ? response.errorBody().string() : null;
                } catch (IOException e) {
                    // no error list to show
                }
                Intent intent = new Intent(activity, ConfirmAddressActivity.class);
                intent.putExtra("ARG_IS_SHIPPING", isShipping);
                if (cartId != null) {
                    intent.putExtra("ARG_SHOPPING_CART_ID", cartId.longValue());
                }
                // The entered address as text, one line per display group, built by formatAddress.
                intent.putExtra("ARG_DISPLAY_ADDRESS", formatAddress(values));
                intent.putExtra("ARG_VALIDATE_FIELD_ERROR_LIST", errors);
                intent.putExtra("ARG_LAUNCHED_FROM", screenName);
                // The user's choice comes back to the activity under REQUEST_CONFIRM_ADDRESS.
                activity.startActivityForResult(intent, REQUEST_CONFIRM_ADDRESS);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // On a network failure the flow neither goes on nor opens the confirm screen.
                CoreApplication.showNetworkError(activity);
            }
        });
    }

    private void onAddressConfirmed(String screenName) {
        // Only these two screens go on; on any other activity a valid address does nothing here.
        if (activity instanceof BillingAddressActivity) {
            ((BillingAddressActivity) activity).submit(screenName);
        } else if (activity instanceof DeliveryAddressActivity) {
            ((DeliveryAddressActivity) activity).proceed(screenName, true);
        }
    }

    /** Takes a value picked in the field list; true when the result was the list's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of other requests are left to the caller by returning false; a cancelled pick
        // still returns true because the result was the list's.
        if (requestCode != REQUEST_FIELD_LIST) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            String key = data.getStringExtra("ARG_FIELD_KEY");
            // A key the format does not have is ignored.
            if (key != null && addressFormat != null && addressFormat.fields != null && addressFormat.fields.containsKey(key)) {
                setListValue(key, addressFormat.fields.get(key), data.getStringExtra("ARG_SELECTED_KEY"));
            }
        }
        return true;
    }

    private void setListValue(String key, Field field, String selected) {
        TextInputLayoutWithEditText input = inputsByKey.get(key);
        // A null pick leaves both the shown text and the stored key unchanged.
        if (input == null || selected == null) {
            return;
        }
        // The key is stored before the text is set, so the text watcher's getValues already sees
        // the new pick.
        selectedKeys.put(key, selected);
        String name = entryName(field, selected);
        // An entry key not found in the list is shown as the key itself.
        input.setText(name != null ? name : selected);
    }

    private static String entryName(Field field, String entryKey) {
        // Entries are maps from entry key to name, and the first map holding the key wins: with
        // entries [{a: A}, {b: B}], key b gives B.
        if (field.list != null && field.list.entries != null) {
            for (HashMap<String, String> entry : field.list.entries) {
                if (entry.containsKey(entryKey)) {
                    return entry.get(entryKey);
                }
            }
        }
        return null;
    }

    private AddressFormat.Display getDisplay() {
        if (addressFormat == null || addressFormat.display_fields == null) {
            return null;
        }
        // The display of this side of the form, by isShipping.
        return isShipping ? addressFormat.display_fields.shipping : addressFormat.display_fields.billing;
    }

    private Map<String, String> getPrefillAddress() {
        if (addressFormat == null || addressFormat.prefill == null) {
            return null;
        }
        PrefillBase base = isShipping ? addressFormat.prefill.shipping : addressFormat.prefill.billing;
        // The prefilled address of this side, or null when there is none.
        return base != null ? base.address : null;
    }

    private String formatAddress(Map<String, String> values) {
        StringBuilder builder = new StringBuilder();
        AddressFormat.Display display = getDisplay();
        // With no display the address text is empty.
        if (display == null || display.groups == null) {
            return "";
        }
        for (Group group : display.groups) {
            ArrayList<String> parts = new ArrayList<>();
            if (group.fields != null) {
                for (String key : group.fields) {
                    String part = formatField(addressFormat, key, values);
                    if (!TextUtils.isEmpty(part)) {
                        parts.add(part);
                    }
                }
            }
            // Groups with no values add no line: groups [street] and [postal_code, city] with
            // values S, P and C give S on one line and P, C on the next.
            if (!parts.isEmpty()) {
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(TextUtils.join(", ", parts));
            }
        }
        return builder.toString();
    }

    // ---- the format ----

    /** The key of the format's field that holds the given part of an address. */
    public static String getFieldKey(AddressFormat addressFormat, AddressMappingField mappingField) {
        if (addressFormat == null || addressFormat.fields == null) {
            return null;
        }
        for (Map.Entry<String, Field> entry : addressFormat.fields.entrySet()) {
            Field field = entry.getValue();
            // A field whose gps_fill_in lists this address part wins, the first in the map's
            // iteration order.
            if (field != null && field.external_prefills != null && field.external_prefills.gps_fill_in != null
                    && field.external_prefills.gps_fill_in.contains(mappingField)) {
                return entry.getKey();
            }
        }
        // Otherwise the part's enum name in lower case is tried as a key, so a constant named CITY
        // would match a field key city; no match gives null.
        String key = mappingField.name().toLowerCase(Locale.ROOT);
        return addressFormat.fields.containsKey(key) ? key : null;
    }

    /** A field's value as shown: a list field shows its entry's name. */
    public static String formatField(AddressFormat addressFormat, String fieldName, Map<String, String> values) {
        String value = values.get(fieldName);
        // No value gives null, which formatAddress leaves out.
        if (value == null) {
            return null;
        }
        // addressFormat itself must not be null; only a missing field map or field falls back to
        // the raw value.
        Field field = addressFormat.fields != null ? addressFormat.fields.get(fieldName) : null;
        String name = field != null ? entryName(field, value) : null;
        return name != null ? name : value;
    }

    public static boolean hasPrefill(AddressFormat addressFormat) {
        boolean prefilled = isShippingPrefilled(addressFormat) || isBillingPrefilled(addressFormat);
        // A prefill sets existingCustomer to true, but no prefill leaves it as it was;
        // initAddressForm and reset are what clear it.
        if (prefilled) {
            existingCustomer = true;
        }
        return prefilled;
    }

    public static boolean isShippingPrefilled(AddressFormat addressFormat) {
        // An empty prefilled map counts as not prefilled.
        return addressFormat != null && addressFormat.prefill != null && addressFormat.prefill.shipping != null
                && addressFormat.prefill.shipping.address != null && !addressFormat.prefill.shipping.address.isEmpty();
    }

    public static boolean isBillingPrefilled(AddressFormat addressFormat) {
        return addressFormat != null && addressFormat.prefill != null && addressFormat.prefill.billing != null
                && addressFormat.prefill.billing.address != null && !addressFormat.prefill.billing.address.isEmpty();
    }

    /** Whether the shipping prefill holds every required shipping field. */
    public static boolean isComplete(AddressFormat addressFormat) {
        // Not complete without a shipping prefill, a field map or shipping display groups.
        if (!isShippingPrefilled(addressFormat) || addressFormat.fields == null || addressFormat.display_fields == null
                || addressFormat.display_fields.shipping == null || addressFormat.display_fields.shipping.groups == null) {
            return false;
        }
        Map<String, String> address = addressFormat.prefill.shipping.address;
        for (Group group : addressFormat.display_fields.shipping.groups) {
            if (group.fields == null) {
                continue;
            }
            for (String key : group.fields) {
                Field field = addressFormat.fields.get(key);
                // Only fields shown in the shipping groups are checked, so a required field not in
                // any group cannot make the prefill incomplete; an empty value for a shown
                // required field does.
                if (field != null && field.required && TextUtils.isEmpty(address.get(key))) {
                    return false;
                }
            }
        }
        return true;
    }

    // ---- errors and keyboard ----

    public static void showError(Context context, TextInputLayout inputLayout, String message) {
        inputLayout.setError(message);
        // The extra colour is set only on the app's own input type; other layouts just get the
        // message.
        if (inputLayout instanceof TextInputLayoutWithEditText) {
            ((TextInputLayoutWithEditText) inputLayout).setRubyColor();
        }
    }

    public static void showErrorWithIcon(Context context, TextInputLayout inputLayout, String message, int iconRes) {
        showError(context, inputLayout, message);
        // The icon is set after the message.
        inputLayout.setErrorIconDrawable(iconRes);
    }

    public static void showFieldError(Context context, TextInputLayout inputLayout, String message) {
        showError(context, inputLayout, message);
        // Focus moves to the field with the error, so the user lands on it.
        inputLayout.requestFocus();
    }

    public static void hideKeyboard(Activity activity) {
        AppConstants.hideKeyboard(activity);
    }

    // ---- navigation ----

    /** Opens the shipping form of a checkout. */
    public static void openShippingForm(AppCompatActivity activity, String flowTitle, String flowSubtitle, Long cartId, Long shoppingCartId, AddressFormValues values, String deliveryNote) {
        Intent intent = new Intent(activity, DeliveryAddressActivity.class);
        // cartId wins over shoppingCartId; when both are null no cart extra is put.
        Long id = cartId != null ? cartId : shoppingCartId;
        if (id != null) {
            intent.putExtra("ARG_SHOPPING_CART_ID", id.longValue());
        }
        intent.putExtra("ARG_FLOW_TITLE", flowTitle);
        intent.putExtra("ARG_FLOW_SUBTITLE", flowSubtitle);
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", values);
        intent.putExtra("delivery_instructions_text", deliveryNote);
        // The launched-from value is always Review order here, and in openBillingForm too.
        intent.putExtra("ARG_LAUNCHED_FROM", "Review order");
        activity.startActivityForResult(intent, REQUEST_SHIPPING);
    }

    /** Opens the billing form of a checkout. */
    public static void openBillingForm(AppCompatActivity activity, String flowTitle, String flowSubtitle, Long cartId, AddressFormValues values, String deliveryNote, boolean paymentIssue) {
        Intent intent = new Intent(activity, BillingAddressActivity.class);
        if (cartId != null) {
            intent.putExtra("ARG_SHOPPING_CART_ID", cartId.longValue());
        }
        intent.putExtra("ARG_FLOW_TITLE", flowTitle);
        intent.putExtra("ARG_FLOW_SUBTITLE", flowSubtitle);
        // The billing form gets the session's country, not one passed in.
        intent.putExtra("countryCode", SoltatorSession.getCountryCode());
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", values);
        intent.putExtra("delivery_instructions_text", deliveryNote);
        intent.putExtra("payment_issue", paymentIssue);
        intent.putExtra("ARG_LAUNCHED_FROM", "Review order");
        activity.startActivityForResult(intent, REQUEST_BILLING);
    }

    /** Opens the shipping form with what is known already. */
    public static void openDeliveryAddress(Activity activity, String countryCode, String currencyCode, long cartId, AddressFormValues values, String launchedFrom, boolean finish) {
        Intent intent = new Intent(activity, DeliveryAddressActivity.class);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("CurrencyCode", currencyCode);
        // A cart id of 0 or below counts as no cart and puts no extra.
        if (cartId > 0) {
            intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
        }
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", values);
        intent.putExtra("ARG_LAUNCHED_FROM", launchedFrom);
        startForResult(activity, intent, finish);
    }

    /** Opens the shipping form of a cart or a club subscription. */
    public static void openAddressForm(Activity activity, String countryCode, String currencyCode, Long cartId, Long clubId, AddressFormValues values, String launchedFrom) {
        Intent intent = new Intent(activity, DeliveryAddressActivity.class);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("CurrencyCode", currencyCode);
        if (cartId != null) {
            intent.putExtra("ARG_SHOPPING_CART_ID", cartId.longValue());
        }
        if (clubId != null) {
            intent.putExtra("wine_club_id", clubId.longValue());
        }
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", values);
        intent.putExtra("ARG_LAUNCHED_FROM", launchedFrom);
        startForResult(activity, intent, false);
    }

    /** Opens the shipping form from the address finder, closing the finder when asked. */
    public static void submitForm(Activity activity, String countryCode, String currencyCode, Long cartId, Long clubId, AddressFormValues values, Map<String, String> formValues, String launchedFrom, boolean finish) {
        if (formValues != null) {
            // Copies the finder's values into the passed AddressFormValues, which is then sent on
            // in the intent.
            values.shippingAddress = new HashMap<>(formValues);
        }
        Intent intent = new Intent(activity, DeliveryAddressActivity.class);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("CurrencyCode", currencyCode);
        // Ids of 0 or below count as absent here, while openAddressForm puts any non-null id.
        if (cartId != null && cartId > 0) {
            intent.putExtra("ARG_SHOPPING_CART_ID", cartId.longValue());
        }
        if (clubId != null && clubId > 0) {
            intent.putExtra("wine_club_id", clubId.longValue());
        }
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", values);
        intent.putExtra("ARG_LAUNCHED_FROM", launchedFrom);
        startForResult(activity, intent, finish);
    }

    private static void startForResult(Activity activity, Intent intent, boolean finish) {
        if (finish) {
            // the result goes to the screen that opened this one
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            // Plain startActivity is used because a forwarded result cannot be combined with a
            // request code of this activity's own.
            activity.startActivity(intent);
            activity.finish();
        } else {
            // Otherwise the result comes back to this activity under REQUEST_SHIPPING.
            activity.startActivityForResult(intent, REQUEST_SHIPPING);
        }
    }

    /** Opens the shipping address of a club subscription, starting at the address finder. */
    public static void openAddressFormWithClub(Activity activity, long clubId, IxdaTixSubscriptionInfo subscriptionInfo, String launchedFrom) {
        // Starts at the intermediate screen instead of the address form, with the subscription's
        // addresses as the data.
        Intent intent = new Intent(activity, DeliveryIntermediateActivity.class);
        intent.putExtra("countryCode", SoltatorSession.getCountryCode());
        intent.putExtra("wine_club_id", clubId);
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", subscriptionValues(subscriptionInfo));
        intent.putExtra("ARG_LAUNCHED_FROM", launchedFrom);
        activity.startActivityForResult(intent, REQUEST_SHIPPING);
    }

    /** Opens the shipping form of a club subscription. */
    public static void openAddressForm(Activity activity, IxdaTixSubscriptionInfo subscriptionInfo, String launchedFrom, boolean shippingIssue) {
        Intent intent = new Intent(activity, DeliveryAddressActivity.class);
        intent.putExtra("countryCode", SoltatorSession.getCountryCode());
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", subscriptionValues(subscriptionInfo));
        intent.putExtra("shipping_issue", shippingIssue);
        intent.putExtra("ARG_LAUNCHED_FROM", launchedFrom);
        activity.startActivityForResult(intent, REQUEST_SHIPPING);
    }

    /** A club box could not be shipped: the user corrects the subscription's address. */
    public static void openShippingIssue(Activity activity, long clubId, IxdaTixSubscriptionInfo subscriptionInfo, String launchedFrom) {
        Intent intent = new Intent(activity, DeliveryAddressActivity.class);
        intent.putExtra("countryCode", SoltatorSession.getCountryCode());
        intent.putExtra("wine_club_id", clubId);
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", subscriptionValues(subscriptionInfo));
        intent.putExtra("shipping_issue", true);
        intent.putExtra("ARG_LAUNCHED_FROM", launchedFrom);
        activity.startActivityForResult(intent, REQUEST_SHIPPING);
    }

    /** Opens the payment of a club subscription. */
    public static void openPaymentOptions(Activity activity, IxdaTixSubscriptionInfo subscriptionInfo, String launchedFrom, boolean paymentIssue) {
        Intent intent = new Intent(activity, BillingAddressActivity.class);
        intent.putExtra("countryCode", SoltatorSession.getCountryCode());
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", subscriptionValues(subscriptionInfo));
        intent.putExtra("payment_issue", paymentIssue);
        intent.putExtra("ARG_LAUNCHED_FROM", launchedFrom);
        activity.startActivityForResult(intent, REQUEST_BILLING);
    }

    private static AddressFormValues subscriptionValues(IxdaTixSubscriptionInfo subscriptionInfo) {
        // A null subscription gives values with every field left unset.
        AddressFormValues values = new AddressFormValues();
        if (subscriptionInfo != null) {
            values.shippingAddress = subscriptionInfo.shippingAddress;
            // The address and the values of each side are the same map object, not copies, so a
            // change through one shows through the other.
            values.shippingValues = subscriptionInfo.shippingAddress;
            values.billingAddress = subscriptionInfo.billingAddress;
            values.billingValues = subscriptionInfo.billingAddress;
        }
        return values;
    }

    /** Lets the user write delivery instructions in a dialog. */
    public static void openDeliveryInstructionsDialog(AppCompatActivity activity, String text) {
        AddDeliveryInstructionsDialogFragment fragment = new AddDeliveryInstructionsDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("delivery_instructions_text", text);
        fragment.setArguments(arguments);
        fragment.show(activity.getSupportFragmentManager(), "delivery_instructions");
    }

    public static void showDeliveryInstructions(AppCompatActivity activity, String text) {
        // Shows the same dialog as openDeliveryInstructionsDialog.
        openDeliveryInstructionsDialog(activity, text);
    }

    // ---- tracking ----

    /** Starts tracking of a checkout screen. */
    public static void prepareTracking() {
        // The flag is sent as the text true or false, as it stands when the screen starts
        // tracking.
        AnalyticsTracker.superProperties.put("Existing customer", String.valueOf(existingCustomer));
    }

    /** A new address form: nothing is known of the customer yet. */
    public static void initAddressForm() {
        existingCustomer = false;
    }

    /** The checkout is over. */
    public static void reset() {
        existingCustomer = false;
        // Removing the property means later events no longer carry it.
        AnalyticsTracker.superProperties.remove("Existing customer");
    }

    public static boolean isExistingCustomer() {
        return existingCustomer;
    }

    private static Serializable[] cartProperties(CartBackend cart, Serializable... more) {
        // Properties are name and value pairs, with the cart id first: more From, A, To, B gives
        // Cart ID, id, From, A, To, B. A null cart gives a null id.
        Serializable[] properties = new Serializable[more.length + 2];
        properties[0] = "Cart ID";
        properties[1] = cart != null ? cart.id : null;
        System.arraycopy(more, 0, properties, 2, more.length);
        return properties;
    }

    /** The user goes from one checkout screen to the next. */
    public static void trackEvent(String from, String to, CartBackend cart) {
        trackNavigation(from, to, cart);
    }

    /** The user goes from one screen of a club signup to the next. */
    public static void trackEvent(String from, String to, String club) {
        // The club signup version carries no cart id; the club is sent under Type.
        AnalyticsTracker.getInstance().track(AnalyticsEvent.CHECKOUT_FLOW_BUTTON_NEXT, "From", from, "To", to, "Type", club);
    }

    public static void trackEvent(CartBackend cart, AnalyticsEvent event) {
        AnalyticsTracker.getInstance().track(event, cartProperties(cart));
    }

    public static void trackEventWithProperties(CartBackend cart, AnalyticsEvent event, String name, Serializable value) {
        AnalyticsTracker.getInstance().track(event, cartProperties(cart, name, value));
    }

    public static void trackNavigation(String from, String to, CartBackend cart) {
        AnalyticsTracker.getInstance().track(AnalyticsEvent.CHECKOUT_FLOW_BUTTON_NEXT, cartProperties(cart, "From", from, "To", to));
    }

    public static void trackBack(String screen, String launchedFrom, CartBackend cart) {
        // Back is recorded as going from this screen to the one it was launched from.
        AnalyticsTracker.getInstance().track(AnalyticsEvent.CHECKOUT_FLOW_BUTTON_BACK, cartProperties(cart, "From", screen, "To", launchedFrom));
    }

    public static void trackDismiss(String screen, String launchedFrom, CartBackend cart) {
        // Recorded as the same back event.
        trackBack(screen, launchedFrom, cart);
    }

    public static void trackScreenExit(String screen, String launchedFrom, CartBackend cart) {
        // Recorded as the same back event.
        trackBack(screen, launchedFrom, cart);
    }

    public static void trackCheckoutEvent(CartBackend cart, AnalyticsEvent event) {
        // The same event with only the cart id.
        trackEvent(cart, event);
    }

    public static void trackCheckoutEventDetails(CartBackend cart, AnalyticsEvent event, Serializable[] details) {
        // details is placed after the cart id and must not be null, since its length is read.
        AnalyticsTracker.getInstance().track(event, cartProperties(cart, details));
    }
}
