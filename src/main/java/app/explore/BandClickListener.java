/*
 * Debounced click handler that reports a band click to the style browser adapter's listener as a
 * rating click with no rating info, only the stored item id.
 */
package app.explore;

import android.view.View;

import app.core.DebouncedClickListener;

public class BandClickListener extends DebouncedClickListener {
    public final StyleBrowserAdapter adapter;
    public final long itemId;

    public BandClickListener(StyleBrowserAdapter adapter, long itemId) {
        this.adapter = adapter;
        this.itemId = itemId;
    }

    @Override
    public void onDebouncedClick(View view) {
        adapter.listener.onRatingClicked(null, this.itemId);
    }
}
