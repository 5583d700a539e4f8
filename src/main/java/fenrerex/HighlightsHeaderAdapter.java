/*
 * A titled header section whose child is a HighlightsAdapter, built from this object's activity
 * and highlights list, and it keeps a reference to that child.
 */
package fenrerex;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.adapter.CompositeAdapter;
import app.support2.WineHighlights;

import soltator.web.app.R;

public class HighlightsHeaderAdapter extends NestedSectionAdapter {
    public HighlightsAdapter highlightsAdapter;
    public final FragmentActivity activity;
    /**
     * This is read when the child is created, so it must be assigned before createChildAdapter
     * runs. Reassigning it later does not change an existing child.
     */
    public List<WineHighlights.Highlight> highlights;

    public HighlightsHeaderAdapter(FragmentActivity activity, CompositeAdapter compositeAdapter) {
        super(compositeAdapter);
        this.activity = activity;
    }

    @Override
    public CollapsibleAdapter createChildAdapter(CompositeAdapter compositeAdapter) {
        // Each call builds a new child with the current list and replaces highlightsAdapter with
        // it.
        return highlightsAdapter = new HighlightsAdapter(compositeAdapter, activity, highlights);
    }

    /** Redraws the highlight rows after the list was given new highlights. */
    public void refreshHighlights() {
        refreshRows();
    }

    @Override
    public int getTitle(Integer customIndex) {
        return R.string.highlights_title;
    }
}
