/*
 * Bottom sheet asking for a zip code: newInstance packs the picker model, source, country code,
 * pill flag and optional cart id into arguments, and onCreate unpacks them and logs a show event.
 * setupDialog inflates the layout and fetches the address format for the country; the OK button
 * gets its click listener only inside that request's callbacks. With a masked zip field, input
 * gets a length filter, input type and MaskWatcher, and OK is bound with that field, otherwise
 * with a blank Field. lookupZip shows the progress view and checks the zip through
 * CartBackendCache with a CartRequestCallback.
 */
package com.soltator.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Field;
import com.soltator.views.R;

import app.click.DispatchingClickListener;
import app.callbacks3.NoOpCallback;
import app.listeners.ListFactory;

import masking.MaskWatcher;

import com.soltator.retrofit.SoltatorSession;

import affinity.AffinityCalculationStrategy;

import java.util.ArrayList;

import collections.CustomNotations;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.support2.CartBackendCache;

import io.AnalyticsTracker;

/**
 * BottomSheetDialogFragment that requests a missing zip code
 */
public class InputZipCodeBottomSheetDialogFragment extends BottomSheetDialogFragment {

  /** Handed to the OK button's click listener and to the validation callback: the sheet it submits for. */
  public static class ZipSubmitListener {
    public final InputZipCodeBottomSheetDialogFragment fragment;

    public ZipSubmitListener(InputZipCodeBottomSheetDialogFragment fragment) {
      this.fragment = fragment;
    }
  }

  /**
   * Package-private, unlike the other argument keys.
   */
  static final String ARG_FROM_PILL = "ARG_FROM_PILL";
  private static final String ARG_SHOPPING_CART_ID = "ARG_SHOPPING_CART_ID";

  private static final String COUNTRY_CODE = "countryCode";
  private static final String SOURCE = "source";
  public TextInputLayout zipLayout;
  public QuantityPickerBottomSheetDialogFragment.PickerArgs pickerModel;
  public String countryCode;
  public View progressContainer;
  public String source;
  public boolean fromPill;
  /**
   * Stays null unless the cart id argument was given.
   */
  public Long shoppingCartId;

  public static InputZipCodeBottomSheetDialogFragment newInstance(QuantityPickerBottomSheetDialogFragment.PickerArgs args, String source, String countryCode, boolean fromPill, Long shoppingCartId) {
    InputZipCodeBottomSheetDialogFragment fragment = new InputZipCodeBottomSheetDialogFragment();
    Bundle arguments = new Bundle();
    // With no model the key is absent and onCreate leaves pickerModel null.
    if(args != null) {
      arguments.putSerializable("arg_model", args);
    }
    arguments.putString(COUNTRY_CODE, countryCode);
    arguments.putString(SOURCE, source);
    arguments.putBoolean(ARG_FROM_PILL, fromPill);

    // Bundle.putLong takes a primitive, so a null id is left out and onCreate uses containsKey to
    // restore null.
    if(shoppingCartId != null) {
      arguments.putLong(ARG_SHOPPING_CART_ID, shoppingCartId);
    }

    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Set in onCreate so the style applies when the dialog is created.
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.InputZipBottomSheetDialogTransparentBackground);

    Bundle args = getArguments();
    if(args != null) {
      if(args.containsKey("arg_model")) {
        pickerModel = (QuantityPickerBottomSheetDialogFragment.PickerArgs) getArguments().getSerializable("arg_model");
      }
      countryCode = args.getString(COUNTRY_CODE, null);
      source = args.getString(SOURCE, null);
      fromPill = args.getBoolean(ARG_FROM_PILL, false);
      if(args.containsKey(ARG_SHOPPING_CART_ID)) {
        shoppingCartId = args.getLong(ARG_SHOPPING_CART_ID);
      }
    }

    // Logged on every onCreate, including recreation of the fragment.
    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.ZIP_CODE_REQUEST_SHOW, "Source", source);
  }

  @SuppressLint("RestrictedApi")
  @Override public void setupDialog(final Dialog dialog, int style) {
    super.setupDialog(dialog, style);

    // init view
    final View contentView = View.inflate(getContext(), R.layout.input_zip_code_bottom_sheet_dialog_fragment, null);
    dialog.setContentView(contentView);

    progressContainer = contentView.findViewById(R.id.progress_bar_container);
    zipLayout = contentView.findViewById(R.id.zip_til);

    // The mask, length limit and the OK handler's mask check are set up only after this request
    // returns a zip field with a non-empty mask. On failure or missing data, input stays free text
    // and the OK button submits it without that check.
    SoltatorSession.getInstance().getRestInterface().getAddressFormat(countryCode).enqueue(new Callback<AddressFormat>() {
      @Override public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
        // Bound first so any response, even unsuccessful or without a usable zip field, leaves OK
        // with a listener; the masked branch below replaces it.
        setPlainOkHandler(contentView);
        if(response.isSuccessful()) {
          final AddressFormat addressFormat = response.body();
          if(addressFormat != null && addressFormat.fields != null && addressFormat.fields.containsKey("zip")) {
            final Field field = addressFormat.fields.get("zip");
            if(field != null && !TextUtils.isEmpty(field.mask)) {
              // Apply zip code length filter
              if(field.max_length != null) {
                // Skipped when max_length is null.
                zipLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(field.max_length)});
              }

              // Example: mask "XXXXX" of a numerical field becomes "[0][0][0][0][0]"; any other
              // type gives "[_]" per X.
              String maskedWildcard = (Field.Type.PHONE.equals(field.type) || Field.Type.NUMERICAL.equals(field.type)) ? "[0]" : "[_]";
              if(Field.Type.PHONE.equals(field.type) || Field.Type.NUMERICAL.equals(field.type)) {
                zipLayout.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
              }
              String primaryFormat = field.mask.replaceAll("X", maskedWildcard);
              ArrayList<String> masks = ListFactory.singletonList(primaryFormat);
              EditText editText = zipLayout.getEditText();
              MaskWatcher listener = new MaskWatcher(primaryFormat, masks, CustomNotations.EMPTY,
                  AffinityCalculationStrategy.WHOLE_STRING, true, false, editText, null,
                  NoOpCallback.INSTANCE, false);
              // The same watcher handles both text changes and focus changes of the field.
              editText.addTextChangedListener(listener);
              editText.setOnFocusChangeListener(listener);

              // Replaces the plain listener so OK submits with the masked field.
              contentView.findViewById(R.id.ok).setOnClickListener(new DispatchingClickListener(new ZipSubmitListener(InputZipCodeBottomSheetDialogFragment.this), field));
            }
          }
        }
      }

      @Override public void onFailure(Call<AddressFormat> call, Throwable t) {
        // Fail silently - no mask or validation
        setPlainOkHandler(contentView);
      }
    });
  }

  private void setPlainOkHandler(View contentView) {
    // A blank Field carries no mask or length limit.
    contentView.findViewById(R.id.ok).setOnClickListener(new DispatchingClickListener(new ZipSubmitListener(InputZipCodeBottomSheetDialogFragment.this), new Field()));
  }

  public static void lookupZip(final InputZipCodeBottomSheetDialogFragment fragment, final String zip) {
    if(fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
      // Returns without a request when the activity is gone or finishing; once shown, nothing in
      // this method hides the progress view.
      fragment.progressContainer.setVisibility(View.VISIBLE);

      CartBackendCache.checkZipCode(fragment.getActivity(), "zip", zip, fragment.countryCode, new CartRequestCallback(fragment, zip));
    }
  }

}
