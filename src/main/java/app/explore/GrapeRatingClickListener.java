/*
 * Debounced click handler for a rated browser row: it opens the detail screen through the
 * adapter's listener, cast to GrapeBrowserActivity, passing both the row's rating info and its
 * table id.
 */
package app.explore;

import android.view.View;

import app.core.DebouncedClickListener;
import app.elbevik.WineRatingInfo;
import com.soltator.elbevik.activities.GrapeBrowserActivity;

public class GrapeRatingClickListener extends DebouncedClickListener {

    public final GrapeBrowserAdapter adapter;
    public final WineRatingInfo rating;
    public final long grapeId;

    public GrapeRatingClickListener(GrapeBrowserAdapter adapter, WineRatingInfo rating, long grapeRowId) {
        this.adapter = adapter;
        this.rating = rating;
        grapeId = grapeRowId;
    }

    @Override
    public void onDebouncedClick(View v) {
        ((GrapeBrowserActivity) adapter.listener).openGrapeDetail(rating, grapeId);
    }
}
