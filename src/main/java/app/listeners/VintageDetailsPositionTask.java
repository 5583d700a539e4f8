/*
 * Runs one of two actions for a position on the vintage details screen, chosen by kind. Kind 0
 * smoothly scrolls the screen's recycler view to the position, and any other kind calls
 * selectPosition with it. Because it is a Runnable, either action can be posted to run later.
 */
package app.listeners;

import com.soltator.activities.VintageDetailsActivity;

public final class VintageDetailsPositionTask implements Runnable {
    public final int kind;
    public final VintageDetailsActivity activity;
    public final int position;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                VintageDetailsActivity activity = this.activity;
                int position = this.position;
                activity.binding.recyclerView.smoothScrollToPosition(position);
                break;
            }
            default: {
                VintageDetailsActivity activity_ = this.activity;
                int position_ = this.position;
                int classInit = VintageDetailsActivity.CLASS_INIT;
                activity_.selectPosition(position_);
                break;
            }
        }
    }

    public VintageDetailsPositionTask(VintageDetailsActivity activity, int position, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.position = position;
    }
}
