package com.soltator.settings;

import androidx.preference.DialogPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

/**
 * The dialog of a SocialMediaDialogPreference (its key comes as the "key" argument): confirming
 * links the account, cancelling leaves it as it was.
 */
public class SocialMediaDialogFragmentCompat extends PreferenceDialogFragmentCompat {
    @Override
    public void onDialogClosed(boolean positiveResult) {
        DialogPreference preference = getPreference();
        if (positiveResult && preference instanceof SocialMediaDialogPreference
                && preference.callChangeListener(Boolean.TRUE)) {
            ((SocialMediaDialogPreference) preference).setConnected(true);
        }
    }
}
