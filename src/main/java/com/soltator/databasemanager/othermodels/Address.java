package com.soltator.databasemanager.othermodels;

import android.content.res.Resources;
import android.text.TextUtils;

import java.io.Serializable;

import soltator.web.app.R;

/** A postal address, stored as JSON with its user. */
public class Address implements Serializable {
    public String name;
    public String street;
    public String street2;
    public String city;
    public String zip;
    public String state;
    public String country;

    /** The US state code for a state given by code or by name, or null when it is neither. */
    public static String getStateCode(String state, Resources resources) {
        if (TextUtils.isEmpty(state)) {
            return null;
        }
        String[] names = resources.getStringArray(R.array.us_states);
        String[] codes = resources.getStringArray(R.array.us_state_codes);
        for (int i = 0; i < codes.length && i < names.length; i++) {
            if (state.equalsIgnoreCase(codes[i]) || state.equalsIgnoreCase(names[i])) {
                return codes[i];
            }
        }
        return null;
    }

    /** As getStateCode(state, resources), for the United States only. */
    public static String getStateCode(String state, String countryCode, Resources resources) {
        return "us".equalsIgnoreCase(countryCode) ? getStateCode(state, resources) : null;
    }

    /** The US state name for a state given by code or by name, or null when it is neither. */
    public static String getStateName(String state, Resources resources) {
        String code = getStateCode(state, resources);
        if (code == null) {
            return null;
        }
        String[] names = resources.getStringArray(R.array.us_states);
        String[] codes = resources.getStringArray(R.array.us_state_codes);
        for (int i = 0; i < codes.length && i < names.length; i++) {
            if (code.equals(codes[i])) {
                return names[i];
            }
        }
        return null;
    }
}
