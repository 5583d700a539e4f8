/*
 * Shows a vintage's local rating average and count. The vintage is loaded in onCreate by id from
 * the fragment arguments, unless it was already set on the public field. updateViews fills the
 * layout and can be called again whenever the vintage or view changes. It returns quietly until
 * both exist.
 */
package com.soltator.ratingexplainer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;

import java.util.Locale;

import app.database.DaoOpenHelper;
import soltator.web.app.R;

/**
 * Second page of the rating explainer: the ratings of the vintage given in the "VINTAGE_ID"
 * argument, loaded from the local database.
 */
public class RatingsBreakDownFragment extends Fragment {

    /**
     * May be set from outside before onCreate, and then the database load is skipped.
     */
    public Vintage vintage;

    /**
     * Kept so updateViews can reach the layout after onCreateView.
     */
    public View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Loads only when no vintage was preset and the id argument is present. A load that
        // returns null leaves the views empty.
        if (vintage == null && arguments != null && arguments.containsKey("VINTAGE_ID")) {
            vintage = DaoOpenHelper.getVintageDao().load(arguments.getLong("VINTAGE_ID"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ratings_breakdown, container, false);
        // Called here because the vintage may already be known before the view exists.
        updateViews();
        return view;
    }

    /** Shows the vintage's average and count; does nothing before the view or the vintage exist. */
    public void updateViews() {
        if (view == null || vintage == null || vintage.getLocal_statistics() == null) {
            return;
        }
        VintageStatistics statistics = vintage.getLocal_statistics();
        // Same formatting as the first page, for example 4.24 shows as "4.2". Average and count
        // are each shown only if non-null.
        if (statistics.getRatings_average() != null) {
            ((TextView) view.findViewById(R.id.avg_rating)).setText(String.format(Locale.getDefault(), "%.1f", statistics.getRatings_average()));
        }
        if (statistics.getRatings_count() != null) {
            ((TextView) view.findViewById(R.id.ratings_count)).setText(String.valueOf(statistics.getRatings_count()));
        }
    }
}
