package com.soltator.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

/** A settings row for a social network account; tapping it opens SocialMediaDialogFragmentCompat. */
public class SocialMediaDialogPreference extends DialogPreference {
    public SocialMediaDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
