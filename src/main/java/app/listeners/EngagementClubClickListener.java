/*
 * Click handler for EngagementClubRatingActivity with two modes. Mode 0 picks a destination from
 * the card type: tiers TWENTY_ONE, TWENTY_TWO and TWENTY_FOUR open IxdaTixPreviewActivity,
 * TWENTY_THREE opens IxdaTixMainActivity, and any other tier does nothing. When a screen is
 * chosen, the press is tracked in analytics, the screen is started and the rating activity
 * finishes. Any other mode opens MixedCaseActivity with the activity's ixdaTix.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.EngagementClubRatingActivity;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.elbevik.activities.IxdaTixMainActivity;
import com.soltator.elbevik.activities.IxdaTixPreviewActivity;
import com.soltator.restmanager.jsonModels.MixedCase;

import io.AnalyticsTracker;

import java.util.Objects;

import cards.WineClubTier;

public final class EngagementClubClickListener  implements View.OnClickListener  {
    /**
     * 0 selects the tier-based navigation; any other value selects the mixed-case screen.
     */
    public final int mode;
    public final EngagementClubRatingActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Intent intent = null;
                EngagementClubRatingActivity engagementClubRatingActivity = this.activity;
                Objects.requireNonNull(engagementClubRatingActivity);
                // Compares the ids of the tiers' type objects rather than the tier objects, so any
                // card type that shares an id with a listed tier takes this branch.
                if (WineClubTier.TWENTY_ONE.type.id == engagementClubRatingActivity.cardType.type.id || WineClubTier.TWENTY_TWO.type.id == engagementClubRatingActivity.cardType.type.id || WineClubTier.TWENTY_FOUR.type.id == engagementClubRatingActivity.cardType.type.id) {
                    intent = new Intent(engagementClubRatingActivity, IxdaTixPreviewActivity.class);
                    intent.putExtra("wine_club_id", engagementClubRatingActivity.clubId);
                    MixedCase mixedCase = engagementClubRatingActivity.ixdaTix;
                    // mixed_case is added only when ixdaTix has loaded; otherwise the preview
                    // screen receives only wine_club_id.
                    if (mixedCase != null) {
                        intent.putExtra("wine_club_id", engagementClubRatingActivity.clubId);
                        intent.putExtra("mixed_case", engagementClubRatingActivity.ixdaTix);
                    }
                } else if (WineClubTier.TWENTY_THREE.type.id == engagementClubRatingActivity.cardType.type.id) {
                    intent = new Intent(engagementClubRatingActivity, IxdaTixMainActivity.class);
                    intent.putExtra("wine_club_id", engagementClubRatingActivity.clubId);
                }
                // Tiers outside the four listed leave intent null, so nothing is tracked or
                // started.
                if (intent != null) {
                    // Logs the engagement id as "Card id" with a fixed "Action Button ID" of 0.
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION, "Card id", engagementClubRatingActivity.engagementId, "Action Button ID", 0);
                    engagementClubRatingActivity.startActivity(intent);
                    // supportFinishAfterTransition closes this screen after any shared-element
                    // exit transition instead of immediately.
                    engagementClubRatingActivity.supportFinishAfterTransition();
                    return;
                }
                return;
            default:
                EngagementClubRatingActivity engagementClubRatingActivity2 = this.activity;
                Objects.requireNonNull(engagementClubRatingActivity2);
                // ixdaTix is passed as it is. The observer sets this mode on the bottles view
                // only after a club with contents arrives.
                Intent intent2 = new Intent(engagementClubRatingActivity2, MixedCaseActivity.class);
                intent2.putExtra("mixed_case", engagementClubRatingActivity2.ixdaTix);
                engagementClubRatingActivity2.startActivity(intent2);
                return;
        }
    }

    public EngagementClubClickListener(EngagementClubRatingActivity engagementClubRatingActivity, int i) {
        this.mode = i;
        this.activity = engagementClubRatingActivity;
    }
}
