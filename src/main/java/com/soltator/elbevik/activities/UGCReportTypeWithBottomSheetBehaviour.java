/*
 * Reads the reported entity and its id from the intent, logs a show event, and loads the report
 * reasons from the backend while a progress view shows. A non-empty list becomes a UgcReportForm
 * in the recycler view, with this activity passed both as its context and as its ReportCallback. A
 * failed request, an error response or an empty list closes the screen, and so does hiding the
 * sheet.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.elbevik.R;
import com.soltator.jsonModels.UGCReportType;
import com.soltator.retrofit.SoltatorSession;

import java.util.List;

import app.callbacks.ClickRouter;
import app.explore.UgcReportForm;
import io.AnalyticsTracker;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bottom sheet asking why a piece of user content ("ARG_ENTITY", "ARG_ENTITY_ID") is reported; a
 * picked reason is sent as a signal (see UgcReportTypeAdapter). Tapping outside or hiding the
 * sheet closes it.
 */
public class UGCReportTypeWithBottomSheetBehaviour extends BaseActivity implements UgcReportForm.ReportCallback {

    public UGCReportObjectType entity;
    public long entityId;
    public View loadingView;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugc_report_type_with_bottom_sheet_behaviour);
        entity = (UGCReportObjectType) getIntent().getSerializableExtra("ARG_ENTITY");
        entityId = getIntent().getLongExtra("ARG_ENTITY_ID", 0L);
        // Without an entity there is nothing to report, so the screen closes before any view is
        // wired or any request is made; the id alone defaults to 0.
        if (entity == null) {
            supportFinishAfterTransition();
            return;
        }
        loadingView = findViewById(R.id.progress_bar);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.background).setOnClickListener(new ClickRouter(this));

        // Watching for STATE_HIDDEN means that swiping the sheet away finishes the activity
        // instead of leaving only its background on screen.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    supportFinishAfterTransition();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.APP_CONTENT_REPORT, "Action", "Show",
                "Entity", entity.getEntityNameForTracking(), "ID", entityId);
        // Hidden again on every outcome of the request below.
        loadingView.setVisibility(View.VISIBLE);
        SoltatorSession.getInstance().getRestInterface().getUGCReportTypes().enqueue(new Callback<List<UGCReportType>>() {
            @Override
            public void onResponse(Call<List<UGCReportType>> call, Response<List<UGCReportType>> response) {
                loadingView.setVisibility(View.GONE);
                // Read before the success check; a null body, as on an error response, falls to
                // the else branch.
                List<UGCReportType> types = response.body();
                if (response.isSuccessful() && types != null && !types.isEmpty()) {
                    recyclerView.setAdapter(new UgcReportForm(UGCReportTypeWithBottomSheetBehaviour.this, types,
                            UGCReportTypeWithBottomSheetBehaviour.this));
                } else {
                    supportFinishAfterTransition();
                }
            }

            @Override
            public void onFailure(Call<List<UGCReportType>> call, Throwable t) {
                loadingView.setVisibility(View.GONE);
                supportFinishAfterTransition();
            }
        });
    }
}
