/*
 * Shows a feedback screen whose content lives in a bottom sheet. onCreate inflates the layout and
 * watches the sheet's state so that hiding the sheet closes the activity. It then focuses the
 * feedback text field and hands clicks on the done button to a dispatching listener built around
 * this activity.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;

import app.click.DispatchingClickListener2;
import androidx.core.content.ContextCompat;

public class OptionalFeedbackActivityWithBottomSheetBehaviour extends BaseActivity {

    /**
     * Assigned in onCreate, so it is null before then; kept public so code outside onCreate can
     * reach the typed text.
     */
    public EditText feedbackField;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optional_feedback_with_bottom_sheet_behaviour);
        getWindow().setStatusBarColor(
                ContextCompat.getColor(getBaseContext(), android.R.color.transparent));

        // BottomSheetBehavior.from throws IllegalArgumentException unless the container view is a
        // CoordinatorLayout child with a bottom sheet behavior set in the layout.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.container));
        BottomSheetBehavior.BottomSheetCallback callback = new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onSlide(View view, float v) {

            }

            @Override
            public void onStateChanged(View view, int newState) {

                // 5 is the hidden state: close the screen once the sheet is dismissed
                if (newState == 5) {
                    supportFinishAfterTransition();
                }
            }
        };
        {
            bottomSheetBehavior.removeBottomSheetCallback(callback);
            bottomSheetBehavior.addBottomSheetCallback(callback);
        }
        feedbackField = findViewById(R.id.feedback);
        // Focusing the field at creation places the cursor in it as soon as the sheet appears.
        feedbackField.requestFocus();

        findViewById(R.id.done).setOnClickListener(new DispatchingClickListener2(this));
    }
}
