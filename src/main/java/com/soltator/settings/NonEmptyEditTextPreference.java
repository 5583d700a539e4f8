package com.soltator.settings;

import android.content.Context;
import android.util.AttributeSet;

/** Text setting that may not be saved empty. */
public class NonEmptyEditTextPreference extends SoltatorEditTextPreference
{
  public NonEmptyEditTextPreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
}
