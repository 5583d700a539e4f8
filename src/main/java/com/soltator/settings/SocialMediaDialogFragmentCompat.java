package com.soltator.settings;

import android.content.Intent;

import androidx.preference.PreferenceDialogFragmentCompat;

/**
 * The dialog of a SocialMediaDialogPreference (its key comes as the "key" argument): confirming
 * opens the screen that connects the account, or offers to disconnect it when it is linked;
 * cancelling leaves it as it was.
 */
public class SocialMediaDialogFragmentCompat extends PreferenceDialogFragmentCompat {
    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            Class<?> screen = "pref_key_connect_twitter".equals(getPreference().getKey())
                    ? ConnectToTwitterActivity.class : ConnectToFacebookActivity.class;
            startActivity(new Intent(getContext(), screen));
        }
    }
}
