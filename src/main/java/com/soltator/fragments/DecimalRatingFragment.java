package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.soltator.views.DecimalRatingView;

import app.click.DispatchingClickListener2;
import soltator.web.app.R;

/**
 * Rating step of a review: a decimal rating bar and an "add a review" button that hands over to
 * the listener (the parent fragment or the activity) once a rating is set.
 */
public class DecimalRatingFragment extends Fragment {

    /** Told when the user wants to go on to write the review. */
    public interface Listener {
        void onAddReviewClicked();
    }

    /** Views of the rating step. */
    public static class Binding {
        public final View root;
        public final DecimalRatingView ratingView;
        public final View addReviewButton;

        public Binding(View root) {
            this.root = root;
            this.ratingView = root.findViewById(R.id.decimal_rating_view);
            this.addReviewButton = root.findViewById(R.id.add_review_button);
        }
    }

    /** What the user has done in this step. */
    public static class RatingState {
        public boolean textChanged;
    }

    public Binding binding;
    public Listener listener;
    public final RatingState ratingState = new RatingState();

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof Listener) {
            listener = (Listener) getParentFragment();
        } else if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = new Binding(inflater.inflate(R.layout.fragment_decimal_rating, container, false));
        binding.addReviewButton.setOnClickListener(new DispatchingClickListener2(this));
        return binding.root;
    }
}
