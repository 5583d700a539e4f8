/*
 * Runs one of two flurp tasks on the vintage details screen, chosen by kind, and passes along the
 * flag given at construction. Kind 0 shows flurps in the activity's container, using its stored
 * flurp types and items. Any other kind schedules an ActionRunnable for the activity's
 * merchandizing campaign.
 */
package app.listeners;

import android.view.ViewGroup;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import adventure.FlurpController;
import app.support2.ActionRunnable;

public final class VintageDetailsTask implements Runnable {
    // Selects which task this instance runs.
    public final int kind;
    public final VintageDetailsActivity activity;
    public final boolean flag;

    public VintageDetailsTask(VintageDetailsActivity activity, boolean flag, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                VintageDetailsActivity vintageDetailsActivity = this.activity;
                boolean flag = this.flag;
                FlurpController.showFlurp(vintageDetailsActivity, vintageDetailsActivity.flurpContainer, vintageDetailsActivity.flurpTypes, flag, vintageDetailsActivity.flurpItems);
                return;
            }
            default: {
                VintageDetailsActivity vintageDetailsActivity = this.activity;
                boolean flag = this.flag;
                ViewGroup viewGroup = vintageDetailsActivity.flurpContainer;
                MerchandizingCampaign merchandizingCampaign = vintageDetailsActivity.campaign;
                int offset = FlurpController.offset;
                // Without a campaign nothing happens. Otherwise the runnable is posted to the
                // container's queue, so it runs on the UI thread after any work already queued
                // there.
                if (merchandizingCampaign != null) {
                    viewGroup.post(new ActionRunnable(vintageDetailsActivity, viewGroup, merchandizingCampaign, flag));
                    return;
                }
                return;
            }
        }
    }
}
