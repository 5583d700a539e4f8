package com.soltator.settings;

import android.os.Bundle;
import android.text.InputFilter;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.preference.EditTextPreferenceDialogFragmentCompat;

import soltator.web.app.R;

/**
 * Edit dialog of the profile text settings: caps the length, and keeps the old value when an
 * empty text is not allowed or a website is not one.
 */
public class SoltatorEditTextPrefsDialogFragment extends EditTextPreferenceDialogFragmentCompat
{
  public static SoltatorEditTextPrefsDialogFragment newInstance(String key, Integer maxLength, Boolean allowEmpty, Boolean isWebsite)
  {
    SoltatorEditTextPrefsDialogFragment fragment = new SoltatorEditTextPrefsDialogFragment();
    Bundle args = new Bundle(4);
    args.putString(ARG_KEY, key);
    if (maxLength != null)
    {
      args.putInt("max_length", maxLength);
    }
    args.putBoolean("allow_empty", allowEmpty);
    args.putBoolean("is_website", isWebsite);
    fragment.setArguments(args);
    return fragment;
  }

  public EditText editText;

  @Override protected void onBindDialogView(View view)
  {
    super.onBindDialogView(view);
    editText = view.findViewById(android.R.id.edit);
    if (requireArguments().containsKey("max_length"))
    {
      editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(requireArguments().getInt("max_length")) });
    }
  }

  @Override public void onDialogClosed(boolean positiveResult)
  {
    if (positiveResult && !requireArguments().getBoolean("allow_empty") && editText != null
        && editText.getText().toString().trim().isEmpty())
    {
      return;
    }
    if (positiveResult && requireArguments().getBoolean("is_website") && editText != null && editText.length() > 0
        && !Patterns.WEB_URL.matcher(editText.getText()).matches())
    {
      // as the online shop's form checks its address; the old website stays
      Toast.makeText(requireContext(), R.string.invalid_website, Toast.LENGTH_SHORT).show();
      return;
    }
    super.onDialogClosed(positiveResult);
  }
}
