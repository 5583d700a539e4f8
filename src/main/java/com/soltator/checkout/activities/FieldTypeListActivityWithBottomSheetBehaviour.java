/*
 * Gives BaseFieldTypeListActivity's list a bottom-sheet layout in which the recycler view itself
 * is the sheet. The activity closes when the sheet reaches the hidden state or when the background
 * around it is tapped.
 */
package com.soltator.checkout.activities;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.checkout.R;

/**
 * A short list of an address field's entries (fewer than 10), as a bottom sheet that closes
 * when swiped away.
 */
public class FieldTypeListActivityWithBottomSheetBehaviour extends BaseFieldTypeListActivity {

    @Override
    public void initViews() {
        setContentView(R.layout.activity_field_type_list_bottom_sheet);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // BottomSheetBehavior.from throws IllegalArgumentException unless the view's layout params
        // carry a BottomSheetBehavior, so the layout must attach one to recycler_view.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) recyclerView);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    supportFinishAfterTransition();
                }
            }

            // Sliding needs no handling; only the final hidden state matters.
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
        findViewById(R.id.background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                supportFinishAfterTransition();
            }
        });
    }
}
