/*
 * Confirmation screen shown as a bottom sheet. It sets the layout, makes the status bar
 * transparent and finishes the activity once the sheet is hidden. Two areas are wired to
 * ReportSubmittedClickListener with different codes.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;

import app.callbacks.ReportSubmittedClickListener;

public class ReportSubmittedActivityWithBottomSheetBehaviour extends BaseActivity {
    public static final int DEFAULT_STATE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_submitted_with_bottom_sheet_behaviour);

        getWindow().setStatusBarColor(
                androidx.core.content.ContextCompat.getColor(getBaseContext(), android.R.color.transparent));

        // The container must be a CoordinatorLayout child with a bottom sheet behavior; otherwise
        // BottomSheetBehavior.from throws IllegalArgumentException.
        BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.container));

        BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // 5: the sheet was hidden
                if (newState == 5) {
                    // Dismissing the sheet closes the whole screen, using the transition exit.
                    supportFinishAfterTransition();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        };
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);

        // Both taps share one listener class, with 0 for the backdrop container and 1 for the done
        // button; the listener decides what each code does.
        findViewById(R.id.clickable_container).setOnClickListener(new ReportSubmittedClickListener(this, 0));
        findViewById(R.id.done).setOnClickListener(new ReportSubmittedClickListener(this, 1));
    }

}
