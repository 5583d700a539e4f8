/*
 * Debounced click handler for an unrated browser row: it opens the detail screen for the stored
 * table id with no rating, casting the adapter's listener to GrapeBrowserActivity.
 */
package app.explore;

import android.view.View;

import app.core.DebouncedClickListener;
import com.soltator.elbevik.activities.GrapeBrowserActivity;

public class GrapeIdClickListener extends DebouncedClickListener {

    public final GrapeBrowserAdapter adapter;
    public final long grapeId;

    public GrapeIdClickListener(GrapeBrowserAdapter adapter, long grapeRowId) {
        this.adapter = adapter;
        grapeId = grapeRowId;
    }

    @Override
    public void onDebouncedClick(View v) {
        ((GrapeBrowserActivity) adapter.listener).openGrapeDetail(null, grapeId);
    }
}
