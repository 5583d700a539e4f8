/*
 * Inserts an add-more-from-merchant band row into the owning adapter at a chosen position and
 * scrolls to it. When the owner's refreshing flag is set, the row placed earlier is removed first,
 * and the flag is raised after each insert so the next run replaces this row instead of adding a
 * second one.
 */
package app.explore;

import app.model.SectionType;
import app.market.sections.AddMoreFromMerchantBinder;

public class AddMoreItemTask implements AddMoreFromMerchantBinder.BandMarker {
    public final ElbeVikAdapter owner;
    public final int position;
    public final AddMoreFromMerchantBinder source;

    public AddMoreItemTask(ElbeVikAdapter owner, int position, AddMoreFromMerchantBinder source) {
        this.owner = owner;
        this.position = position;
        this.source = source;
    }

    @Override
    public void execute() {
        synchronized (this) {
            int initialIndex = ElbeVikAdapter.INITIAL_INDEX;

            int pos = position;
            if (pos != -1) {
                if (owner.refreshing) {
                    try {
                        int adapterPosition = source.getOffset();
                        owner.removeAt(adapterPosition);
                        owner.notifyItemRemoved(adapterPosition);
                        // Removing a row at or before the target shifts later rows up by one, e.g.
                        // offset 3 and position 5 put the new row at 4.
                        if (adapterPosition <= pos) {
                            --pos;
                        }
                    } catch (Exception e) {
                        // Insert the new item anyway.
                    }
                }

                owner.insertBandItem(pos, SectionType.ADD_MORE_FROM_MERCHANT, null);
                owner.notifyItemInserted(pos);
                owner.recyclerView.smoothScrollToPosition(pos);
                owner.refreshing = true;
            }

        }
    }
}
