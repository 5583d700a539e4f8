package app.explore;

import java.util.Objects;

import app.callbacks.DispatchRunnable;
import app.support2.FeatureFlag;
import listeners.EventListener;
import app.model.SectionType;

/**
 * Posts both success and error for one section type to the owner's handler, so they run on its
 * thread rather than the caller's.
 */
public class StateCallback implements EventListener {
    public final ElbeVikAdapter owner;
    public final SectionType state;

    public StateCallback(ElbeVikAdapter owner, SectionType state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void deliver(Object... data) {
        int initialIndex = ElbeVikAdapter.INITIAL_INDEX;
        Objects.toString(this.state);

        // Each delivered item becomes a row of the section above the loading row, then loading
        // goes on with the next section.
        owner.handler.post(() -> {
            for (Object item : data) {
                int position = owner.loadingPosition();
                owner.insertBandItem(position, state, item);
                owner.notifyItemInserted(position);
            }
            // Campaigns that came before the rows their index points at take their place now, and
            // so do the bands placed at a remotely set position (the wine club banner, the mixed
            // case, the referral banner), each loaded once.
            owner.applyPendingCampaigns(owner.pendingCampaigns);
            owner.reportVisibility(owner.offerBand.clubChecked, owner.offerBand, FeatureFlag.wine_club_shop_position);
            owner.reportVisibility(owner.tastingBand.loadStarted, owner.tastingBand, FeatureFlag.mixed_cases_shop_position);
            owner.reportVisibility(owner.exploreBand.fetched, owner.exploreBand, FeatureFlag.referral_program);
            owner.updateTrailingItem();
        });
    }

    @Override
    public void onError() {
        int initialIndex = ElbeVikAdapter.INITIAL_INDEX;
        Objects.toString(this.state);

        // The error path passes only the section type, with no data.
        owner.handler.post(new DispatchRunnable(this, state));
    }
}
