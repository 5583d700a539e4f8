/*
 * Runnable meant to be posted to a view: when it runs it asks the band's animateChipTo to move the
 * holder's stardust view over one chip. The band, holder and kind are fixed at construction and
 * read only when run executes.
 */
package app.ixdatix.binders;

import java.util.Objects;

/**
 * Moves the stardust under a chip: kind 0 picks the chip of the shown list, any other kind the like chip.
 */
public final class BandBindRunnable implements Runnable {
    public final WorksForYouBand band;
    public final WorksForYouBand.WorksForYouViewHolder holder;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:  {
                WorksForYouBand band = this.band;
                WorksForYouBand.WorksForYouViewHolder holder = this.holder;
                // A null band fails here with NullPointerException before any view is touched.
                Objects.requireNonNull(band);
                // The adapter is compared by identity when the task runs, not when it was created.
                // Any adapter other than likeAdapter, including null, picks the dislike chip.
                band.animateChipTo(holder.chipGroupStardust, holder.preferencesList.getAdapter() == band.likeAdapter ? holder.likeChip : holder.dislikeChip);
                return;
            }
            default: {
                WorksForYouBand band = this.band;
                WorksForYouBand.WorksForYouViewHolder holder = this.holder;
                Objects.requireNonNull(band);
                band.animateChipTo(holder.chipGroupStardust, holder.likeChip);
                return;
            }
        }
    }

    public BandBindRunnable(WorksForYouBand band, WorksForYouBand.WorksForYouViewHolder holder, int kind) {
        this.kind = kind;
        this.band = band;
        this.holder = holder;
    }
}
