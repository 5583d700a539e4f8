/*
 * Shows a bottom sheet listing reasons the user can pick, for skipping a delivery, for cancelling,
 * or as a follow-up list of sub-reasons. onCreate reads the reason type from the launching intent.
 * For skip or cancel it picks a title, a message and a REST call; for sub-reasons it takes the
 * list straight from the intent. It then fills the recycler view with an IxdaTixReasonSection
 * adapter and passes this activity to it as the ReasonListener. A missing type, an empty list, a
 * failed request, or dragging the sheet to hidden closes the screen.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.IxdaTixReason;
import com.soltator.elbevik.R;
import com.soltator.retrofit.SoltatorSession;

import app.explore.IxdaTixReasonSection;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;

public class ReasonActivityWithBottomSheetBehaviour extends BaseActivity implements
        IxdaTixReasonSection.ReasonListener {

    public RecyclerView recyclerView;
    public View progressBar;
    public ReasonType reasonType;
    /**
     * Set only for SKIP and CANCEL; the SUB_REASONS path never assigns or enqueues it.
     */
    public Call<List<IxdaTixReason>> reasonsCall = null;
    public List<IxdaTixReason> subReasons;
    /**
     * title and message are filled only for SKIP and CANCEL, so for SUB_REASONS they are still
     * null when handed to the adapter.
     */
    public String title = null;
    public String message = null;

    public enum ReasonType {
        SKIP, CANCEL, SUB_REASONS
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reason_with_bottom_sheet_behaviour);

        // A missing extra gives null, which matches none of the branches below and falls into the
        // final else that closes the screen.
        reasonType = (ReasonType) getIntent().getSerializableExtra("WINE_CLUB_REASON_TYPE");

        if (ReasonType.SKIP.equals(reasonType)) {
            title = getString(R.string.skip_this_delivery);
            message = getString(R.string.is_there_a_specific_reason_you_want_to_skip_this_box);
            reasonsCall = SoltatorSession.getInstance().getRestInterface().getSkipReasons();
        } else if (ReasonType.CANCEL.equals(reasonType)) {
            title = getString(R.string.we_are_sad_to_see_you_go);
            message = getString(R.string.help_us_improve_the_club_by_letting_us_know_why_you_are_leaving);
            reasonsCall = SoltatorSession.getInstance().getRestInterface().getUnsubscribeReasons();
        } else if (ReasonType.SUB_REASONS.equals(reasonType)) {
            // The list is read only when the extra exists. An absent or empty list ends the
            // activity before any view is touched, so the adapter code further down can count on
            // at least one sub-reason.
            if (getIntent().hasExtra("WINE_CLUB_SUB_REASONS")) {
                subReasons = (ArrayList<IxdaTixReason>) getIntent().getSerializableExtra("WINE_CLUB_SUB_REASONS");
            }

            if (subReasons == null || subReasons.isEmpty()) {
                supportFinishAfterTransition();
                return;
            }

        } else {
            supportFinishAfterTransition();
            return;
        }

        // Reached only with a valid type; each early return above skips all view setup.
        getWindow().setStatusBarColor(
                androidx.core.content.ContextCompat.getColor(this.getBaseContext(), android.R.color.transparent));
        progressBar = findViewById(R.id.progress_bar);
        recyclerView = findViewById(R.id.recycler_view);

        // BottomSheetBehavior.from throws unless the recycler view sits in a CoordinatorLayout
        // with a bottom sheet behavior on its layout params, so the layout must keep that
        // arrangement.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(recyclerView);
        BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // 5 is the hidden state of the bottom sheet
                if (newState == 5) {
                    supportFinishAfterTransition();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        };
        // Dragging the sheet away therefore closes the activity just as the up button does.
        behavior.addBottomSheetCallback(bottomSheetCallback);

        // Hidden first so the SUB_REASONS path, which makes no request, never shows it; the
        // network path turns it back on until a callback arrives.
        progressBar.setVisibility(View.GONE);
        if (ReasonType.SUB_REASONS.equals(reasonType)) {
            IxdaTixReasonSection ixdaTixReasonSection =
                    new IxdaTixReasonSection(this, title, message, subReasons, this, false, true);
            recyclerView.setAdapter(ixdaTixReasonSection);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            // Retrofit delivers these callbacks on the main thread on Android, so the views are
            // changed directly here.
            reasonsCall.enqueue(new Callback<List<IxdaTixReason>>() {
                @Override
                public void onResponse(Call<List<IxdaTixReason>> call, Response<List<IxdaTixReason>> response) {
                    progressBar.setVisibility(View.GONE);
                    // A failed response, or a null or empty list, closes the screen.
                    if (response.isSuccessful()) {
                        List<IxdaTixReason> reasons = response.body();
                        if (reasons != null && !reasons.isEmpty()) {
                            recyclerView.setAdapter(new IxdaTixReasonSection(ReasonActivityWithBottomSheetBehaviour.this,
                                    title, message, reasons, ReasonActivityWithBottomSheetBehaviour.this, true,
                                    false));
                            return;
                        }
                    }
                    supportFinishAfterTransition();
                }

                @Override
                public void onFailure(Call<List<IxdaTixReason>> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    supportFinishAfterTransition();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
