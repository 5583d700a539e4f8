/*
 * Debounced click handler that forwards a tap on an offer to the style browser adapter's listener,
 * passing both the stored rating info and its offer id.
 */
package app.explore;

import android.view.View;

import app.core.DebouncedClickListener;
import app.elbevik.WineRatingInfo;

public class OfferClickListener extends DebouncedClickListener {
    public final StyleBrowserAdapter adapter;
    public final WineRatingInfo offer;
    public final long offerId;

    public OfferClickListener(StyleBrowserAdapter adapter, WineRatingInfo offer, long offerId) {
        this.adapter = adapter;
        this.offer = offer;
        this.offerId = offerId;
    }

    @Override
    public void onDebouncedClick(View view) {
        adapter.listener.onRatingClicked(this.offer, this.offerId);
    }
}
