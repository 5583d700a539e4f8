package com.soltator.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import app.database.DaoOpenHelper;
import soltator.web.app.R;

/**
 * The latest reviews of a wine (VINTAGE_ID) with one star rating ("rate", from the rating graph):
 * LatestReviewsTask fetches up to PER_PAGE of them from the backend, stores them and lists them.
 */
public class LatestActivity extends BaseActivity {
    public static final int PER_PAGE = 50;

    public Vintage vintage;
    /** The star rating the backend is asked for (its "rating" query); null asks for every rating. */
    public Integer page;
    public LatestReviewsTask loadTask;
    public ReviewsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest);
        vintage = DaoOpenHelper.getVintageDao().load(getIntent().getLongExtra("VINTAGE_ID", 0L));
        if (vintage == null) {
            finish();
            return;
        }
        int rate = getIntent().getIntExtra("rate", 0);
        page = rate > 0 ? rate : null;
        adapter = new ReviewsAdapter();
        RecyclerView list = findViewById(R.id.latest_reviews_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        loadTask = new LatestReviewsTask(this);
        loadTask.execute();
    }

    /** One row a review: its rating and its note. */
    public static class ReviewsAdapter extends RecyclerView.Adapter<ReviewsAdapter.ReviewHolder> {
        public final List<Review> reviews = new ArrayList<>();

        @Override
        public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ReviewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.latest_review_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ReviewHolder holder, int position) {
            Review review = reviews.get(position);
            holder.rating.setText(review.getRating() != null ? String.valueOf(review.getRating()) : "");
            holder.note.setText(review.getNote() != null ? review.getNote() : "");
        }

        @Override
        public int getItemCount() {
            return reviews.size();
        }

        public static class ReviewHolder extends RecyclerView.ViewHolder {
            public final TextView rating;
            public final TextView note;

            public ReviewHolder(View itemView) {
                super(itemView);
                rating = itemView.findViewById(R.id.latest_review_rating);
                note = itemView.findViewById(R.id.latest_review_note);
            }
        }
    }
}
