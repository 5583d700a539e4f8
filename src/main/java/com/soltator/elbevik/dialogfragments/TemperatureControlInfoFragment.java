/*
 * Shows the temperature-control info layout as a bottom sheet without a title, using a
 * transparent-background style. Its read-more link opens the help page selected by 5 through
 * SupportNavigator.
 */
package com.soltator.elbevik.dialogfragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.elbevik.R;

import app.core.DebouncedClickListener;

import app.support2.SupportNavigator;

public class TemperatureControlInfoFragment extends BottomSheetDialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, or it has no effect on
        // the sheet.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.temperature_control_info, null);
        dialog.setContentView(contentView);

        // Taps go through DebouncedClickListener, built with 2000, which filters repeated taps on
        // the link.
        contentView.findViewById(R.id.read_more).setOnClickListener(new DebouncedClickListener(2000) {
            @Override
            public void onDebouncedClick(View v) {
                SupportNavigator.openHelpPage(getActivity(), 5);
            }
        });
    }
}
