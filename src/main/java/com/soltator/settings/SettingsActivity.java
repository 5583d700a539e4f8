package com.soltator.settings;

import android.os.Bundle;
import android.view.View;

import com.soltator.activities.BaseFragmentActivity;

import org.json.JSONObject;

import soltator.web.app.R;

/**
 * Hosts the settings list (SettingsBaseFragment). Sub screens (rating reminder) go into
 * sub_fragment on the back stack; nested preference screens are swapped inside the fragment,
 * which keeps the screen to return to in currentScreen.
 */
public class SettingsActivity extends BaseFragmentActivity {
    public static final String SETTINGS_FRAGMENT_TAG = "settings";

    /** The linked accounts a user can disconnect, in the order of the disconnect dialog titles. */
    public enum AccountType { FACEBOOK, TWITTER, GOOGLE }

    public SettingsBaseFragment settingsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(R.string.settings);
        if (savedInstanceState == null) {
            settingsFragment = new SettingsBaseFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_fragment, settingsFragment, SETTINGS_FRAGMENT_TAG)
                    .commit();
        } else {
            settingsFragment = (SettingsBaseFragment) getSupportFragmentManager().findFragmentByTag(SETTINGS_FRAGMENT_TAG);
        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            findViewById(R.id.sub_fragment).setVisibility(View.GONE);
            setTitle(R.string.settings);
            return;
        }
        if (settingsFragment != null && settingsFragment.currentScreen != null) {
            settingsFragment.setPreferenceScreen(settingsFragment.currentScreen);
            settingsFragment.currentScreen = null;
            setTitle(R.string.settings);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {
    }
}
