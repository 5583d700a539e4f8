package com.soltator.activities;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.ArrayList;
import java.util.List;

import app.listeners.BandReviewViewHolder;
import app.listeners.DispatchingClickListener;

/**
 * A band of reviews on the market page. Tapping a review opens its comments.
 */
public class ReviewBandAdapter extends RecyclerView.Adapter<BandReviewViewHolder> {
    /** The band's type, tracked with each tap. */
    public final String bandType;
    /** Whether the band shows the bottle pictures rather than the labels. */
    public final boolean perfectBottlesLayout;
    public final List<ReviewBackend> reviews = new ArrayList<>();

    public ReviewBandAdapter(String bandType, boolean perfectBottlesLayout, List<ReviewBackend> reviews) {
        this.bandType = bandType;
        this.perfectBottlesLayout = perfectBottlesLayout;
        if (reviews != null) {
            this.reviews.addAll(reviews);
        }
    }

    @Override
    public BandReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BandReviewViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(BandReviewViewHolder holder, int position) {
        ReviewBackend review = reviews.get(position);
        holder.noteView.setText(review.getNote());
        holder.itemView.setOnClickListener(new DispatchingClickListener(this, holder, review));
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }
}
