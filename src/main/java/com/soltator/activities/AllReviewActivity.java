/*
 * Requests the reviews of the vintage in "VINTAGE_ID" through Retrofit and shows them in a
 * two-line list. ReviewRowAdapter draws each row. ReviewListCallback adds the loaded body to the
 * adapter and hides the progress bar on success and on failure alike. Both nested classes are
 * static and get the adapter and progress bar as arguments, which lets AllWineryReviewActivity
 * reuse them for winery reviews.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.birbit.android.jobqueue.JobManager;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.retrofit.SoltatorSession;

import java.util.ArrayList;
import java.util.List;

import app.listeners.AllReviewInjectionActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * All the community's reviews of one vintage ("VINTAGE_ID"), loaded from the backend: who wrote
 * each, the rating and the note.
 */
public class AllReviewActivity extends AllReviewInjectionActivity {
    public static final int CLASS_INIT = 0;

    public JobManager jobManager;
    public ArrayAdapter<ReviewBackend> adapter;
    public View progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_reviews);
        setSupportActionBar(findViewById(R.id.toolbar));
        progressBar = findViewById(R.id.progress_bar);
        adapter = new ReviewRowAdapter(this, new ArrayList<>());
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        // A missing extra sends vintage id 0; the two nulls are passed to getReviewsForVintage as
        // they are.
        SoltatorSession.getInstance().getRestInterface()
                .getReviewsForVintage(getIntent().getLongExtra("VINTAGE_ID", 0L), null, null)
                .enqueue(new ReviewListCallback(adapter, progressBar));
    }

    /** One row a review: the reviewer and rating, then the note. */
    public static class ReviewRowAdapter extends ArrayAdapter<ReviewBackend> {
        public ReviewRowAdapter(android.content.Context context, List<ReviewBackend> reviews) {
            // ArrayAdapter fills text1 with each item's toString; getView then overwrites it.
            super(context, android.R.layout.simple_list_item_2, android.R.id.text1, reviews);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            View row = super.getView(position, convertView, parent);
            ReviewBackend review = getItem(position);
            // A review without a user shows only the rating after two spaces, for example "  4.5".
            String who = review.user != null ? review.user.getAlias() : "";
            ((TextView) row.findViewById(android.R.id.text1)).setText(who + "  " + review.getRating());
            ((TextView) row.findViewById(android.R.id.text2)).setText(review.getNote());
            return row;
        }
    }

    /** Fills the list with the loaded reviews. */
    public static class ReviewListCallback implements Callback<List<ReviewBackend>> {
        public final ArrayAdapter<ReviewBackend> adapter;
        public final View progressBar;

        public ReviewListCallback(ArrayAdapter<ReviewBackend> adapter, View progressBar) {
            this.adapter = adapter;
            this.progressBar = progressBar;
        }

        @Override
        public void onResponse(@NonNull Call<List<ReviewBackend>> call, @NonNull Response<List<ReviewBackend>> response) {
            // Hidden before the result is checked, so an error response still ends the loading
            // state.
            progressBar.setVisibility(View.GONE);
            // An unsuccessful status or a null body leaves the list empty and shows no message.
            if (response.isSuccessful() && response.body() != null) {
                // addAll notifies the adapter by default, so the ListView redraws with the new
                // rows.
                adapter.addAll(response.body());
            }
        }

        @Override
        public void onFailure(@NonNull Call<List<ReviewBackend>> call, @NonNull Throwable t) {
            // On a network failure the spinner goes away and the list stays empty.
            progressBar.setVisibility(View.GONE);
        }
    }
}
