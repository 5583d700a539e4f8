/*
 * Opens the grape detail screen for the grape shown on the grape page, with the tap handled
 * through the onDebouncedClick hook of DebouncedClickListener.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.GrapeDetailActivity;
import com.soltator.elbevik.activities.GrapePageDetailActivity;

import app.core.DebouncedClickListener;

public class GrapeDetailClickListener extends DebouncedClickListener {
    public final GrapePageDetailActivity activity;

    public GrapeDetailClickListener(GrapePageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        Intent intent = new Intent(activity, GrapeDetailActivity.class);
        // The grape id goes along as the "object_id" extra.
        intent.putExtra("object_id", activity.grapeId);
        activity.startActivity(intent);
    }
}
