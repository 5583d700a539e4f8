/*
 * Composite adapter with stable ids of 100 times the view type plus the local position, so type 2
 * at position 7 gives 207.
 */
package app.explore;

import app.adapter.CompositeAdapter;

public class StableIdAdapter extends CompositeAdapter {
    public StableIdAdapter() {
        this.setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return 100 * this.getItemViewType(position) + this.getLocalPosition(position);
    }
}
