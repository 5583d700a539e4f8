/*
 * Loads the vintage of "VINTAGE_ID" from the local database. When its wine and the wine's winery
 * id are stored, it asks the backend for that winery's reviews and shows them with
 * AllReviewActivity's row adapter and callback. The toolbar shows the winery's name.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.birbit.android.jobqueue.JobManager;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.retrofit.SoltatorSession;

import java.util.ArrayList;

import app.database.DaoOpenHelper;
import app.listeners.InjectingWineryActivity;
import soltator.web.app.R;

/**
 * The reviews of the other wines of a vintage's winery ("VINTAGE_ID"), loaded from the backend.
 */
public class AllWineryReviewActivity extends InjectingWineryActivity {
    public JobManager jobManager;
    public ArrayAdapter<ReviewBackend> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_reviews);
        setSupportActionBar(findViewById(R.id.toolbar));
        View progressBar = findViewById(R.id.progress_bar);
        adapter = new AllReviewActivity.ReviewRowAdapter(this, new ArrayList<>());
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        Vintage vintage = DaoOpenHelper.getVintageDao().load(getIntent().getLongExtra("VINTAGE_ID", 0L));
        // Without a stored vintage, wine or winery id there is nothing to request, so the spinner
        // is hidden and the list stays empty.
        if (vintage == null || vintage.getLocal_wine() == null || vintage.getLocal_wine().getWinery_id() == null) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        // The title is null when the winery itself is not stored locally.
        getSupportActionBar().setTitle(vintage.getLocal_wine().getLocal_winery() != null ? vintage.getLocal_wine().getLocal_winery().getName() : null);
        // Passes the winery id, 0, 50, the vintage's wine id and null; the shared callback hides
        // the spinner when either the answer or a failure arrives.
        SoltatorSession.getInstance().getRestInterface()
                .getWineryReviews(vintage.getLocal_wine().getWinery_id(), 0, 50, vintage.getWine_id(), null)
                .enqueue(new AllReviewActivity.ReviewListCallback(adapter, progressBar));
    }
}
