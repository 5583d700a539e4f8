/*
 * Base fragment that flags changes to the country or state preference and gives access to the
 * shared preferences and to the REST interface of the current session. The listener is registered
 * once the view exists, and it sets countryChanged whenever either key changes; nothing here
 * resets the flag.
 */
package com.soltator.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.retrofit.SoltatorSession;

public class BaseFragment extends Fragment {

    public boolean countryChanged = false;
    /**
     * Kept in a field because SharedPreferences holds its change listeners only weakly, so a
     * listener that nothing else references could be garbage-collected.
     */
    private final CountryChangedListener countryChangedListener = new CountryChangedListener();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getSharedPreferences().registerOnSharedPreferenceChangeListener(countryChangedListener);
    }

    public class CountryChangedListener implements android.content.SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
            // Only these two keys raise the flag; changes to any other preference are ignored.
            if ("pref_key_country".equals(key) || "pref_key_state".equals(key)) {
                countryChanged = true;
            }
        }
    }

    public static SharedPreferences getSharedPreferences() {
        return CoreApplication.settings.getPreferences();
    }

    public SoltatorGoRestInterface getGoSoltatorRestInterface() {
        return SoltatorSession.getInstance().getRestInterface();
    }
}
