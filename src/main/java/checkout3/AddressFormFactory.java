/*
 * Builds a checkout address form inside a LinearLayout, with a field set, order, labels and row
 * grouping chosen per country. buildAddressForm maps the country code to a layout variant and sets
 * each field's position, visibility, required flag, label, group and width weight in one switch
 * per field. It sorts the specs, drops fields according to includeIdentityFields and collects the
 * rest into rows keyed by group. It calls inflateField for each field, which also adds input
 * formatting for some countries. The returned FormFieldBinder gets the same container and grouping
 * map.
 */
package checkout3;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.soltator.jsonModels.PurchaseOrderPreFill;

import am.FormFieldSpec;
import app.checkout.forms.FormFieldBinder;
import om.AddressFieldType;
import z9.FieldOrderComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static methods and no state, so each call rebuilds the views from its arguments
 * alone.
 */
public class AddressFormFactory {

    /**
     * Inflates one field from its spec, sets the hint from the spec's label string and, for some
     * country and field-type pairs, adds input types, live formatting or a prefilled country name;
     * the caller adds the returned view to a parent.
     */
    public static ViewGroup inflateField(Context context, FormFieldSpec spec,
                                         ViewGroup parent, String countryIso) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so parent only supplies layout params; buildAddressForm adds the
        // view itself, into either the form or a horizontal row.
        ViewGroup field = (ViewGroup) inflater.inflate(spec.layoutRes, parent, false);
        // The label's viewId must point at a TextInputLayout inside the inflated layout, or this
        // cast fails.
        final TextInputLayout article = (TextInputLayout) field.findViewById(spec.label.viewId);
        article.setHint(context.getString(spec.label.textRes));
        // The country match is exact and case-sensitive, so "BR" gets none of these formatters,
        // although buildAddressForm compares "br" and "se" ignoring case.
        if ("br".equals(countryIso)) {
            // The VAT field for this country takes up to 11 digits, shown with separators after
            // digits 3, 6 and 9.
            if (AddressFieldType.VAT_NUMBER.equals(spec.type)) {
                EditText editText = article.getEditText();
                if (editText != null) {
                    // Brings up a numeric keypad; the watcher below still strips any non-digit
                    // that gets in.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // Formats the digits as 000.000.000-00
                    editText.addTextChangedListener(new TextWatcher() {
                        // Re-entrancy guard: setText inside afterTextChanged fires this watcher
                        // again at once, and the false value makes that nested call return without
                        // reformatting.
                        public boolean editing = true;
                        // The last formatted value, used to tell when a backspace has just removed
                        // a separator.
                        public String lastText = "";

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!editing) {
                                return;
                            }

                            editing = false;
                            // The cursor is read before setText replaces the content, so it can be
                            // restored relative to the new text.
                            int currentCursor = editText.getSelectionStart();

                            String text = editText.getText().toString();
                            String formatted;

                            // Removing digits
                            if ((lastText.endsWith("-") || lastText.endsWith("."))
                                    && text.equals(lastText.substring(0, lastText.length() - 1))) {
                                // This branch runs when the text equals the previous value minus
                                // its trailing "." or "-", for example "123." becoming "123"; the
                                // result comes from StringUtils.trimRange and then passes through
                                // the same cap and cursor steps.
                                formatted = StringUtils.trimRange(text, 1, 0);
                            } else {
                                // user is trying to write digits
                                String digits = text.replaceAll("[^\\d]", "");
                                // A separator is added as soon as a group fills, so three digits
                                // "123" become "123." and the next digit lands after the dot.
                                if (digits.length() >= 3) {
                                    formatted = digits.substring(0, 3) + "."
                                            + (digits.length() > 3
                                            ? digits.substring(3, digits.length() > 6 ? 6 : digits.length())
                                            : "");
                                } else {
                                    formatted = digits;
                                }
                                // With six to eight digits the second dot is appended: "1234567"
                                // becomes "123.456.7".
                                if (digits.length() >= 6) {
                                    formatted = new StringBuilder(formatted).append(".")
                                            .append(digits.length() > 6
                                                    ? digits.substring(6, digits.length() > 9 ? 9 : digits.length())
                                                    : "").toString();
                                }
                                // From nine digits on, the dash and any remaining digits follow:
                                // "12345678901" becomes "123.456.789-01".
                                if (digits.length() >= 9) {
                                    formatted = new StringBuilder(formatted).append("-")
                                            .append(digits.length() > 9 ? digits.substring(9) : "").toString();
                                }
                            }
                            // 14 characters is the full 11-digit pattern; extra digits kept by
                            // substring(9) are cut here.
                            if (formatted.length() > 14) {
                                formatted = formatted.substring(0, 14);
                            }
                            // Set the text and put the cursor in the proper place :)
                            editText.setText(formatted);
                            // The cursor is clamped when the text got shorter. It skips over a
                            // separator that was just added, so 3 becomes 4 after "123." appears,
                            // 7 becomes 8 and 11 becomes 12.
                            if (currentCursor > formatted.length()) {
                                currentCursor = formatted.length();
                            } else if (currentCursor == 3 && formatted.length() > 3) {
                                currentCursor = 4;
                            } else if (currentCursor == 7 && formatted.length() > 7) {
                                currentCursor = 8;
                            } else if (currentCursor == 11 && formatted.length() > 11) {
                                currentCursor = 12;
                            }

                            // Runs after setText; the clamp above keeps the index within the new
                            // length.
                            editText.setSelection(currentCursor);

                            // The stored value must be the formatted text so the
                            // separator-deletion check compares against what is on screen.
                            lastText = formatted;
                            // Reopens the guard only after setText and setSelection, so their
                            // nested callbacks are ignored.
                            editing = true;
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }
                    });
                }
            }
            // Only the input type changes; this field gets no formatter.
            if (AddressFieldType.STREET2.equals(spec.type)) {
                EditText editText = article.getEditText();
                if (editText != null) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
                }
            }
            // The postcode for this country is formatted as five digits, a dash and three digits,
            // 9 characters at most.
            if (AddressFieldType.ZIP.equals(spec.type)) {
                EditText editText = article.getEditText();
                if (editText != null) {
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // Formats the digits as 00000-000
                    editText.addTextChangedListener(new TextWatcher() {
                        // Same guard and previous-value pair as the VAT watcher, kept separately
                        // per field.
                        public boolean editing = true;
                        public String lastText = "";

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!editing) {
                                return;
                            }

                            editing = false;
                            int currentCursor = editText.getSelectionStart();

                            String formatted = editText.getText().toString();

                            // Removing digits
                            if (lastText.endsWith("-") && formatted.equals(lastText.substring(0, 5))) {
                                // Deleting the dash also drops the digit before it: "12345-"
                                // backspaced to "12345" becomes "1234", and the cursor then clamps
                                // to 4.
                                formatted = formatted.substring(0, 4);
                            } else {
                                // user is trying to write digits
                                formatted = formatted.replaceAll("[^\\d]", "");
                                // A dash follows a fifth digit even before any more are typed, so
                                // "12345" becomes "12345-" and the cursor moves from 5 to 6.
                                if (formatted.length() >= 5) {
                                    formatted = formatted.substring(0, 5) + "-"
                                            + (formatted.length() > 5 ? formatted.substring(5) : "");
                                }
                            }
                            // Cuts to the full "12345-678" length; extra digits are dropped.
                            if (formatted.length() > 9) {
                                formatted = formatted.substring(0, 9);
                            }
                            // Set the text and put the cursor in the proper place :)
                            editText.setText(formatted);
                            // Clamps for shorter text and jumps over a just-added dash at index 5.
                            if (currentCursor > formatted.length()) {
                                currentCursor = formatted.length();
                            } else if (currentCursor == 5 && formatted.length() > 5) {
                                currentCursor = 6;
                            }

                            editText.setSelection(currentCursor);

                            // Kept in the formatted form so the dash-deletion check can match it.
                            lastText = formatted;
                            editing = true;
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }
                    });
                }
            }
        }

        // The postcode for this country is formatted as three digits, a space and two digits, as
        // in "123 45", using the same guard logic as the other postcode watcher.
        if ("se".equals(countryIso) && AddressFieldType.ZIP.equals(spec.type)) {
            EditText editText = article.getEditText();
            if (editText != null) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Formats the digits as 000 00
                editText.addTextChangedListener(new TextWatcher() {
                    public boolean editing = true;
                    public String lastText = "";

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!editing) {
                            return;
                        }

                        editing = false;
                        int currentCursor = editText.getSelectionStart();

                        String formatted = editText.getText().toString();

                        // Removing digits
                        if (lastText.endsWith(" ") && formatted.equals(lastText.substring(0, 3))) {
                            // Backspacing over the space also drops the third digit: "123 "
                            // becoming "123" ends as "12".
                            formatted = formatted.substring(0, 2);
                        } else {
                            // user is trying to write digits
                            formatted = formatted.replaceAll("[^\\d]", "");
                            // The space follows the third digit straight away: "123" becomes "123
                            // ", and the cursor moves from 3 to 4.
                            if (formatted.length() >= 3) {
                                formatted = formatted.substring(0, 3) + " "
                                        + (formatted.length() > 3 ? formatted.substring(3) : "");
                            }
                        }
                        // 6 characters is "123 45"; digits past the fifth are dropped.
                        if (formatted.length() > 6) {
                            formatted = formatted.substring(0, 6);
                        }
                        // Set the text and put the cursor in the proper place :)
                        editText.setText(formatted);
                        if (currentCursor > formatted.length()) {
                            currentCursor = formatted.length();
                        } else if (currentCursor == 3 && formatted.length() > 3) {
                            currentCursor = 4;
                        }

                        editText.setSelection(currentCursor);

                        lastText = formatted;
                        editing = true;
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });
            }
        }

        // The country is not typed; it is filled from countryIso and locked.
        if (AddressFieldType.COUNTRY.equals(spec.type)) {
            EditText editText = article.getEditText();
            if (editText != null) {
                try {
                    // The name comes from a Locale built from the app locale's language and
                    // countryIso, shown in the app locale.
                    editText.setText(new Locale(CoreApplication.locale.getLanguage(), countryIso).getDisplayCountry(CoreApplication.locale));
                } catch (Exception e) {
                    // If building that name throws, the device default locale's own country name
                    // is shown instead, so it may not match countryIso.
                    editText.setText(Locale.getDefault().getDisplayCountry());
                }
                // Disabling and making the field unclickable leaves the prefilled country
                // read-only.
                editText.setEnabled(false);
                editText.setClickable(false);
                // HintFocusListener gets the TextInputLayout, context and EditText; its behaviour
                // is defined elsewhere.
                editText.setOnFocusChangeListener(new HintFocusListener(article, context, editText));
            }
        }

        return field;
    }

    /**
     * Clears and refills layout with the country's address fields and returns a FormFieldBinder
     * over the container and the row map; preFill is not read here. When includeIdentityFields is
     * true the VAT code field is dropped, and so is the VAT number except for "br" and "se"; when
     * false, email and phone are dropped.
     */
    public static FormFieldBinder buildAddressForm(Context context, String countryIso, LinearLayout layout, boolean includeIdentityFields, PurchaseOrderPreFill preFill) {
        AddressFieldType province = AddressFieldType.PROVINCE;
        // Views from any earlier build are removed, so calling again replaces the form instead of
        // adding to it.
        layout.removeAllViews();

        // Build the list of field specs and sort them by priority.
        ArrayList<FormFieldSpec> fieldSpecs = new ArrayList<>();
        // Address layout variant of the country
        int layoutVariant = androidx.compose.runtime.IntEnums.countryCodeOf(countryIso);
        // Group 1 is shared by postcode, city and state in most variants, which puts them in one
        // row.
        Integer firstGroup = 1;

        // Every switch below uses this ordinal, not the raw value, so each field's case lists
        // refer to the same variant numbering.
        int variant = androidx.compose.runtime.IntEnums.ordinal(layoutVariant);
        // Variants 4 and 5 put email at position 9 instead of first; the name switch below moves
        // name to 1 for them.
        int emailPos = variant != 4 && variant != 5 ? 1 : 9;
        fieldSpecs.add(new FormFieldSpec(AddressFieldType.EMAIL, R.layout.email_til, true, true, new FormFieldSpec.FormFieldLabel(R.id.email_til, R.string.prompt_email), emailPos, null, 1.0F));
        variant = androidx.compose.runtime.IntEnums.ordinal(layoutVariant);
        int namePos = variant != 4 && variant != 5 ? 2 : 1;
        fieldSpecs.add(new FormFieldSpec(AddressFieldType.NAME, R.layout.name_til, true, true, new FormFieldSpec.FormFieldLabel(R.id.name_til, R.string.prompt_full_name), namePos, null, 1.0F));

        int companyPos;
        Integer companyGroup = 2;
        boolean showCompany;
        // Company shares group 2 with the VAT number in the default and 4/5 cases; the listed
        // variants set the group to null so company gets its own row.
        switch (androidx.compose.runtime.IntEnums.ordinal(layoutVariant)) {
            case 0:
            case 8:
            case 9:
            case 12:
            case 14:
            case 15:
                companyGroup = null;
                showCompany = true;
                companyPos = 3;
                break;
            case 4:
            case 5:
                showCompany = true;
                companyPos = 2;
                break;
            case 16:
                companyGroup = null;
                showCompany = false;
                // Hidden fields get Integer.MAX_VALUE as position and no group, the same pattern
                // used below for VAT, VAT code, postcode, city, state, county and province.
                companyPos = Integer.MAX_VALUE;
                break;
            default:
                showCompany = true;
                companyPos = 3;
                break;
        }
        // Company is never required; only variant 16 hides it.
        fieldSpecs.add(new FormFieldSpec(AddressFieldType.COMPANY, R.layout.company_fl, false, showCompany, new FormFieldSpec.FormFieldLabel(R.id.company_til, R.string.prompt_company), companyPos, companyGroup, 1.0F));

        // Label, layout and group start at defaults that only some cases change: variant 8 swaps
        // in the til layout, and variant 16 uses its own label and makes the VAT number required.
        int vatTextRes = R.string.prompt_vat;
        Integer vatGroup = 2;
        int vatNumber = R.layout.vat_number_fl;
        int vatPos;
        boolean vatRequired;
        boolean showVat;
        // Variants 0, 2, 9, 12 and 15 hide the VAT number; variants 8, 14 and the default place it
        // at 4 after company, and 4, 5 and 16 place it at 3.
        switch (androidx.compose.runtime.IntEnums.ordinal(layoutVariant)) {
            case 0:
            case 2:
            case 9:
            case 12:
            case 15:
                vatPos = Integer.MAX_VALUE;
                vatGroup = null;
                vatRequired = false;
                showVat = false;
                break;
            case 4:
            case 5:
                vatRequired = false;
                showVat = true;
                vatPos = 3;
                break;
            case 8:
                vatNumber = R.layout.vat_number_til;
                vatPos = 4;
                vatRequired = false;
                showVat = true;
                break;
            case 14:
                vatPos = 4;
                vatGroup = null;
                vatRequired = false;
                showVat = true;
                break;
            case 16:
                vatTextRes = R.string.prompt_vat_br;
                vatGroup = null;
                vatRequired = true;
                showVat = true;
                vatPos = 3;
                break;
            default:
                vatPos = 4;
                vatRequired = false;
                showVat = true;
                break;
        }
        // In the default and 4/5 cases the group stays 2, so VAT number shares a row with company.
        fieldSpecs.add(new FormFieldSpec(AddressFieldType.VAT_NUMBER, vatNumber, vatRequired, showVat, new FormFieldSpec.FormFieldLabel(R.id.vat_number_til, vatTextRes), vatPos, vatGroup, 1.0F));

        int vatCodePos;
        Integer vatCodeGroup;
        boolean showVatCode;
        // The VAT code is shown only for variant 8, at position 5 and in group 2 with company and
        // VAT number.
        if (androidx.compose.runtime.IntEnums.ordinal(layoutVariant) != 8) {
            vatCodePos = Integer.MAX_VALUE;
            vatCodeGroup = null;
            showVatCode = false;
        } else {
            vatCodeGroup = 2;
            showVatCode = true;
            vatCodePos = 5;
        }
        fieldSpecs.add(new FormFieldSpec(AddressFieldType.VAT_CODE, R.layout.vat_code_til, false, showVatCode, new FormFieldSpec.FormFieldLabel(R.id.vat_code_til, R.string.prompt_vat_code), vatCodePos, vatCodeGroup, 1.0F));

        int phonePos;
        // Phone is shown and required in every variant; only its position changes, from 4 up to
        // 10.
        switch (androidx.compose.runtime.IntEnums.ordinal(layoutVariant)) {
            case 2:
                phonePos = 8;
                break;
            case 3:
            case 6:
            case 8:
            case 13:
            case 14:
                phonePos = 5;
                break;
            case 4:
            case 5:
            case 7:
            case 10:
            case 11:
                phonePos = 10;
                break;
            case 12:
            case 15:
            case 16:
                phonePos = 4;
                break;
            default:
                phonePos = 9;
                break;
        }
        // Phone has no group, so it always gets a row of its own.
        fieldSpecs.add(new FormFieldSpec(AddressFieldType.PHONE, R.layout.phone_til, true, true, new FormFieldSpec.FormFieldLabel(R.id.phone_til, R.string.prompt_phone_number), phonePos, null, 1.0F));

        int street1Text = R.string.prompt_address_line_1;
        int street1Pos;
        switch (androidx.compose.runtime.IntEnums.ordinal(layoutVariant)) {
            case 0:
                street1Text = R.string.prompt_address;
                street1Pos = 4;
                break;
            case 1:
                street1Text = R.string.prompt_address_and_house_number;
                street1Pos = 5;
                break;
            case 2:
                street1Text = R.string.prompt_address_and_house_number;
                street1Pos = 4;
                break;
            case 3:
            case 6:
            case 8:
            case 13:
            case 14:
            case 16:
                street1Pos = 6;
                break;
            case 4:
            case 5:
            case 9:
                street1Pos = 4;
                break;
            case 7:
                street1Text = R.string.prompt_street_name;
                street1Pos = 5;
                break;
            case 10:
                street1Text = R.string.prompt_address_and_house_number;
                street1Pos = 5;
                break;
            case 11:
                street1Text = R.string.street_and_house_number;
                street1Pos = 5;
                break;
            case 12:
                street1Text = R.string.prompt_address_building_name_street_name_and_number;
                street1Pos = 5;
                break;
            case 15:
                street1Text = R.string.prompt_address_street_name_number_block;
                street1Pos = 5;
                break;
            default:
                street1Pos = 5;
                break;
        }
        fieldSpecs.add(new FormFieldSpec(AddressFieldType.STREET1, R.layout.street1_til, true, true, new FormFieldSpec.FormFieldLabel(R.id.street1_til, street1Text), street1Pos, null, 1.0F));

        int new_street2Text = R.string.prompt_address_line_2;
        int street2Pos;
        boolean street2Required;
        boolean showStreet2;
        switch (androidx.compose.runtime.IntEnums.ordinal(layoutVariant)) {
            case 0:
                new_street2Text = R.string.prompt_apt_suite;
                street2Required = false;
                showStreet2 = true;
                street2Pos = 5;
                break;
            case 1:
            case 10:
            case 18:
                street2Required = false;
                showStreet2 = false;
                street2Pos = 6;
                break;
            case 2:
                street2Required = false;
                showStreet2 = false;
                street2Pos = 5;
                break;
            case 3:
            case 6:
            case 8:
            case 13:
            case 14:
                street2Pos = 7;
                street2Required = false;
                showStreet2 = true;
                break;
            case 4:
            case 5:
            case 9:
                street2Required = false;
                showStreet2 = true;
                street2Pos = 5;
                break;
            case 7:
                new_street2Text = R.string.prompt_house_number_and_addition;
                street2Required = true;
                showStreet2 = true;
                street2Pos = 6;
                break;
            case 11:
                new_street2Text = R.string.additional_info;
                street2Required = false;
                showStreet2 = true;
                street2Pos = 6;
                break;
            case 12:
                new_street2Text = R.string.prompt_block_flat_floor;
                street2Required = false;
                showStreet2 = true;
                street2Pos = 6;
                break;
            case 15:
                new_street2Text = R.string.prompt_floor_unit_building_name;
                street2Required = false;
                showStreet2 = true;
                street2Pos = 6;
                break;
            case 16:
                new_street2Text = R.string.prompt_street_number;
                street2Pos = 7;
                street2Required = true;
                showStreet2 = true;
                break;
            default:
                street2Required = false;
                showStreet2 = true;
                street2Pos = 6;
                break;
        }
        fieldSpecs.add(new FormFieldSpec(AddressFieldType.STREET2, R.layout.street2_til, street2Required, showStreet2, new FormFieldSpec.FormFieldLabel(R.id.street2_til, new_street2Text), street2Pos, null, 1.0F));

        // Postcode is the only field whose weight changes: 0.75 in most variants and 1.0 for
        // variant 16, so in a shared row it takes a smaller share than city.
        int zipTextRes = R.string.prompt_postcode;
        float zipWeight;
        int zipPos;
        Integer zipGroup;
        boolean zipRequired;
        boolean showZip;
        switch (androidx.compose.runtime.IntEnums.ordinal(layoutVariant)) {
            case 0:
                zipTextRes = R.string.prompt_zip;
                // Example: in variant 0 postcode (position 8, weight 0.75), state (7) and city (6)
                // all join group 1 and share one horizontal row, split 1.0 : 0.75 : 1.0 once
                // sorted.
                zipWeight = 0.75F;
                zipGroup = firstGroup;
                zipRequired = true;
                showZip = true;
                zipPos = 8;
                break;
            case 2:
            case 4:
            case 5:
                zipWeight = 0.75F;
                zipGroup = firstGroup;
                zipRequired = true;
                showZip = true;
                zipPos = 6;
                break;
            case 3:
            case 6:
            case 8:
            case 14:
                zipWeight = 0.75F;
                zipGroup = firstGroup;
                zipRequired = true;
                showZip = true;
                zipPos = 9;
                break;
            case 9:
                zipTextRes = R.string.prompt_zip;
                zipWeight = 0.75F;
                zipPos = 7;
                zipGroup = firstGroup;
                zipRequired = true;
                showZip = true;
                break;
            case 12:
                zipWeight = 0.75F;
                zipPos = Integer.MAX_VALUE;
                zipGroup = null;
                zipRequired = false;
                showZip = false;
                break;
            case 13:
                zipWeight = 0.75F;
                zipGroup = firstGroup;
                zipRequired = false;
                showZip = true;
                zipPos = 9;
                break;
            case 15:
                zipWeight = 0.75F;
                zipPos = 7;
                zipGroup = null;
                zipRequired = true;
                showZip = true;
                break;
            case 16:
                // For variant 16 postcode moves into group 2, which country also joins at position
                // 12 in the switch below.
                zipGroup = 2;
                zipWeight = 1.0F;
                zipPos = 11;
                zipRequired = true;
                showZip = true;
                break;
            default:
                zipWeight = 0.75F;
                zipPos = 7;
                zipGroup = firstGroup;
                zipRequired = true;
                showZip = true;
                break;
        }
        // Variant 12 hides the postcode and makes it optional; variant 13 shows it but leaves it
        // optional.
        fieldSpecs.add(new FormFieldSpec(AddressFieldType.ZIP, R.layout.zip_til, zipRequired, showZip, new FormFieldSpec.FormFieldLabel(R.id.zip_til, zipTextRes), zipPos, zipGroup, zipWeight));

        int cityTextRes = R.string.prompt_city;
        int cityPos;
        Integer cityGroup = firstGroup;
        boolean showCity = true;
        switch (androidx.compose.runtime.IntEnums.ordinal(layoutVariant)) {
            case 0:
            case 9:
                cityTextRes = R.string.prompt_suburb_city;
                cityPos = 6;
                break;
            case 2:
            case 4:
            case 5:
                cityPos = 7;
                break;
            case 3:
                cityTextRes = R.string.prompt_town_city;
                cityPos = 8;
                break;
            case 8:
                cityTextRes = R.string.prompt_fraction_city;
                cityPos = 8;
                break;
            case 12:
                cityTextRes = R.string.prompt_district;
                cityPos = 7;
                break;
            case 13:
            case 14:
                cityTextRes = R.string.prompt_suburb_city;
                cityPos = 8;
                break;
            case 15:
                cityPos = Integer.MAX_VALUE;
                cityGroup = null;
                showCity = false;
                break;
            case 16:
                cityPos = 9;
                break;
            default:
                cityPos = 8;
                break;
        }
        // For city, and below for state and province, the show flag is passed as both the required
        // and shown flags, so a visible field of these types is always required.
        fieldSpecs.add(new FormFieldSpec(AddressFieldType.CITY, R.layout.city_til, showCity, showCity, new FormFieldSpec.FormFieldLabel(R.id.city_til, cityTextRes), cityPos, cityGroup, 1.0F));

        variant = androidx.compose.runtime.IntEnums.ordinal(layoutVariant);
        int statePos;
        Integer stateGroup = firstGroup;
        boolean showState;
        // State is shown only for variants 0 and 16; every other variant gets no group and a
        // MAX_VALUE position.
        if (variant == 0) {
            statePos = 7;
            showState = true;
        } else if (variant == 16) {
            statePos = 10;
            showState = true;
        } else {
            statePos = Integer.MAX_VALUE;
            stateGroup = null;
            showState = false;
        }
        // The layout is a wrapper while the label id points at state_til inside it, as
        // inflateField expects.
        fieldSpecs.add(new FormFieldSpec(AddressFieldType.STATE, R.layout.state_wrapper, showState, showState, new FormFieldSpec.FormFieldLabel(R.id.state_til, R.string.prompt_state), statePos, stateGroup, 1.0F));

        int countyPos;
        boolean showCounty;
        // County is optional and appears only for variant 3, at position 10.
        if (androidx.compose.runtime.IntEnums.ordinal(layoutVariant) != 3) {
            countyPos = Integer.MAX_VALUE;
            showCounty = false;
        } else {
            countyPos = 10;
            showCounty = true;
        }
        fieldSpecs.add(new FormFieldSpec(AddressFieldType.COUNTY, R.layout.county_til, false, showCounty, new FormFieldSpec.FormFieldLabel(R.id.county_til, R.string.prompt_county), countyPos, null, 1.0F));

        boolean showProvince;
        int provincePos = Integer.MAX_VALUE;
        int provinceTextRes = R.string.prompt_province;
        // Province shows for variants 6, 8, 9 and 14; variant 14 labels it with the state prompt.
        switch (androidx.compose.runtime.IntEnums.ordinal(layoutVariant)) {
            case 6:
            case 8:
                provincePos = 10;
                showProvince = true;
                break;
            case 9:
                provincePos = 8;
                showProvince = true;
                break;
            case 14:
                provincePos = 10;
                provinceTextRes = R.string.prompt_state;
                showProvince = true;
                break;
            default:
                showProvince = false;
                break;
        }
        // province holds AddressFieldType.PROVINCE, read at the top of the method.
        fieldSpecs.add(new FormFieldSpec(province, R.layout.province_til, showProvince, showProvince, new FormFieldSpec.FormFieldLabel(R.id.province_til, provinceTextRes), provincePos, null, 1.0F));

        Integer countryGroup = null;
        int countryPos;
        // Country is always shown and required and normally has no group; variants 14 and 16 put
        // it in group 2 at position 12.
        switch (androidx.compose.runtime.IntEnums.ordinal(layoutVariant)) {
            case 1:
            case 13:
            case 18:
                countryPos = 9;
                break;
            case 2:
            case 7:
            case 10:
            case 11:
            case 12:
                countryPos = 8;
                break;
            case 4:
            case 5:
                countryPos = 7;
                break;
            case 14:
            case 16:
                countryGroup = 2;
                countryPos = 12;
                break;
            default:
                countryPos = 10;
                break;
        }
        // inflateField fills this field from countryIso and locks it, so the user never types a
        // country.
        fieldSpecs.add(new FormFieldSpec(AddressFieldType.COUNTRY, R.layout.country_til, true, true, new FormFieldSpec.FormFieldLabel(R.id.country_til, R.string.country), countryPos, countryGroup, 1.0F));
        // Must run before grouping: the LinkedHashMap below orders rows by the first field of each
        // group it meets, so the sorted order becomes the on-screen row order.
        Collections.sort(fieldSpecs, FieldOrderComparator.INSTANCE);

        // Group the shown fields into rows and inflate them.
        context.getResources();

        // Insertion-ordered map from row key to that row's specs in sorted order; it is handed to
        // the FormFieldBinder along with the layout.
        LinkedHashMap<String, List<FormFieldSpec>> groupsMap = new LinkedHashMap<>();
        for (FormFieldSpec spec : fieldSpecs) {
            final boolean isBillingDetails;
            // The two modes drop different fields: with includeIdentityFields the VAT code and,
            // outside "br" and "se" (case ignored), the VAT number go; without it email and phone
            // go.
            if (includeIdentityFields) {
                isBillingDetails = (AddressFieldType.VAT_NUMBER.equals(spec.type) && !("br".equalsIgnoreCase(countryIso) || "se".equalsIgnoreCase(countryIso))) || AddressFieldType.VAT_CODE.equals(spec.type);
            } else {
                isBillingDetails = AddressFieldType.EMAIL.equals(spec.type) || AddressFieldType.PHONE.equals(spec.type);
            }
            if (isBillingDetails) {
                continue;
            }

            // Specs without the groupable flag are left out of the map, so they get neither a view
            // nor a place in the binder's map.
            if (spec.groupable) {
                String groupId;
                if (spec.groupId == null) {
                    // Ungrouped specs get a key from their type and layout, unique to them, so
                    // each forms a one-field row; for example EMAIL becomes "EMAIL_" followed by
                    // its layout id.
                    groupId = spec.type + "_" + spec.layoutRes;
                } else {
                    // Grouped specs share the key "1" or "2", so all fields with the same group
                    // join one row whatever their positions.
                    groupId = spec.groupId.toString();
                }
                // The first spec of a group creates its list; later members are appended in sorted
                // order.
                if (!groupsMap.containsKey(groupId)) {
                    groupsMap.put(groupId, new ArrayList<FormFieldSpec>());
                }
                groupsMap.get(groupId).add(spec);
            }
        }

        // Rows are added in the map's insertion order.
        for (List<FormFieldSpec> fields : groupsMap.values()) {
            int size = fields.size();
            // A single field is added straight to the form at its inflated size, not wrapped in a
            // row.
            if (size == 1) {
                FormFieldSpec spec = fields.get(0);
                ViewGroup fieldView = inflateField(context, spec, layout, countryIso);
                layout.addView(fieldView);
                continue;
            }
            // Lists are only created together with their first element, so size is never 0 here.
            if (size > 1) {
                LinearLayout pair = new LinearLayout(context);
                pair.setOrientation(LinearLayout.HORIZONTAL);
                for (FormFieldSpec spec2 : fields) {
                    ViewGroup fieldView2 = inflateField(context, spec2, pair, countryIso);
                    // Width 0 with weight spec.weight splits the row by weight: 0.75 and 1.0 give
                    // about 43% and 57%.
                    fieldView2.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, spec2.weight));
                    pair.addView(fieldView2);
                }
                layout.addView(pair);
            }
        }
        // The binder receives the grouping map, which holds exactly the specs that got views, in
        // the same order.
        return new FormFieldBinder(layout, groupsMap);
    }

}
