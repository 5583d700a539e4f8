package com.soltator.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

/** Text setting whose dialog is SoltatorEditTextPrefsDialogFragment (may be left empty). */
public class SoltatorEditTextPreference extends EditTextPreference
{
  public SoltatorEditTextPreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
}
