/*
 * Fills the average-rating page from its fragment arguments: a serialized statistics object and an
 * int percent. Each text view is set only when its value is present.
 */
package com.soltator.ratingexplainer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.othermodels.Statistics;

import java.util.Locale;

import soltator.web.app.R;

/**
 * First page of the rating explainer: the vintage's average rating, its ratings count and the
 * global rank percent passed in the "statistics" and "percent" arguments.
 */
public class AverageRatingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_average_rating, container, false);
        Bundle arguments = getArguments();
        // With no arguments the layout is returned unfilled, not even the percent.
        if (arguments == null) {
            return view;
        }
        Statistics statistics = (Statistics) arguments.getSerializable("statistics");
        if (statistics != null) {
            // Average and count are checked one by one, so either can show without the other.
            if (statistics.ratingsAverage != null) {
                ((TextView) view.findViewById(R.id.avg_rating)).setText(String.format(Locale.getDefault(), "%.1f", statistics.ratingsAverage));
            }
            if (statistics.ratingsCount != null) {
                ((TextView) view.findViewById(R.id.ratings_count)).setText(String.valueOf(statistics.ratingsCount));
            }
        }
        ((TextView) view.findViewById(R.id.percentage)).setText(arguments.getInt("percent") + "%");
        return view;
    }
}
