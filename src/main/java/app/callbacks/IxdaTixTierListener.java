/*
 * Records a price tier picked on the club preview screen. The chosen position becomes the
 * activity's current index, the selected tier is refreshed, and a signup analytics event with the
 * club id and tier index is sent.
 */
package app.callbacks;

import com.soltator.elbevik.activities.IxdaTixPreviewActivity;

import checkout3.IxdaTixUtils;
import app.support2.LoadingOverlay;

import io.AnalyticsTracker;

public final class IxdaTixTierListener implements LoadingOverlay.TierSelectListener, IxdaTixUtils.PositionListener {

    public final IxdaTixPreviewActivity activity;

    public IxdaTixTierListener(IxdaTixPreviewActivity theActivity, int mode) {
        activity = theActivity;
    }

    @Override
    public void onPositionSelected(int position) {
        IxdaTixPreviewActivity target = activity;
        target.currentIndex = position;
        target.updateSelectedTier();
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION,
                "Club ID", target.ixdaTixId, "Type", "Signup", "Page", "Preview",
                "Action", "Price tier", "Tier index", position);
    }
}
