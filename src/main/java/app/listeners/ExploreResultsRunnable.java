/*
 * A single Runnable class covers several UI tasks on an ExploreResultsActivity, and the kind code
 * passed at construction picks the task. Kind 0 and any code without its own case redraw the
 * results adapter, and kind 2 stops the refresh indicator. Kind 1 checks an offer variant and, if
 * the activity is not finishing, posts a kind 3 task to the UI thread. Kind 3 turns on the
 * adapter's subscribe band and redraws.
 */
package app.listeners;

import com.soltator.activities.ExploreResultsActivity;

import app.explore.ExploreResultsAdapter;
import app.support2.OfferHelper;

public final class ExploreResultsRunnable implements Runnable {
    public final int kind;
    public final ExploreResultsActivity activity;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                this.activity.adapter.notifyDataSetChanged();
                return;
            case 1: {
                ExploreResultsActivity activity = this.activity;
                // The variant check runs on whatever thread runs this task; only the adapter
                // change that follows is posted to the UI thread.
                boolean isVariant = new OfferHelper("Offer-subscribe-storefront").isVariant(0);
                if (!activity.isFinishing() && isVariant) {
                    activity.runOnUiThread(new ExploreResultsRunnable(activity, 3));
                }
                return;
            }
            case 2:
                this.activity.setRefreshing(false);
                return;
            case 3: {
                ExploreResultsAdapter adapter = this.activity.adapter;
                adapter.showSubscribeBand = true;
                adapter.notifyDataSetChanged();
                return;
            }
            default:
                this.activity.adapter.notifyDataSetChanged();
                return;
        }
    }

    public ExploreResultsRunnable(ExploreResultsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
