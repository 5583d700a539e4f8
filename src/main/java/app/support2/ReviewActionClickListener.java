/*
 * Click handler for a wine highlight whose actionType selects the response. 0 and any unknown
 * value open the top list through WineHighlights. 1 opens the comment feed or the friends' reviews
 * screen. 2 opens the value-for-money explanation popup. Target activities are named by class
 * string, so they are resolved only when the click happens.
 */
package app.support2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.Review;

import androidx.core.content.ContextCompat;

public final class ReviewActionClickListener implements View.OnClickListener {
    public final WineHighlights.Highlight reviewData;
    public final Activity activity;
    public final int actionType;

    /**
     * This constructor fixes actionType to 1, the reviews action.
     */
    public ReviewActionClickListener(WineHighlights.Highlight highlight, Activity activity) {
        actionType = 1;
        this.reviewData = highlight;
        this.activity = activity;
    }

    /**
     * The argument order differs from the other constructor: activity comes first, then the
     * highlight.
     */
    public ReviewActionClickListener(Activity activity, WineHighlights.Highlight highlight, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
        this.reviewData = highlight;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0:
                WineHighlights.openTopList(this.activity, this.reviewData);
                return;
            case 1:
                WineHighlights.Highlight highlight = this.reviewData;
                Activity activity = this.activity;
                Intent intent = new Intent();
                // Requires a non-empty reviews list; get(0) throws IndexOutOfBoundsException on an
                // empty one.
                Review review = highlight.reviews.get(0);
                // One review opens its comment feed with the like count, or 0 when no statistics
                // exist. Several reviews open the friends' reviews screen with the first review's
                // vintage ids.
                if (highlight.reviews.size() == 1) {
                    intent.setClassName(activity, "com.soltator.activities.CommentFeedActivity");
                    intent.putExtra("activity_id", review.getActivityId());
                    intent.putExtra("total_likes",
                            review.getReview_activity().getActivityStatistics() != null
                            ? review.getReview_activity().getActivityStatistics().getLikes_count() : 0);
                } else {
                    intent.setClassName(activity, "com.soltator.activities.FriendsReviewActivity");
                    Bundle bundle = new Bundle();
                    // Each id is added only when present: USER_VINTAGE_ID when non-null and
                    // VINTAGE_ID when positive, so the receiver must handle missing keys.
                    if (review.getUser_vintage_id() != null) {
                        bundle.putLong("USER_VINTAGE_ID", review.getUser_vintage_id());
                    }
                    if (review.getVintageId() > 0) {
                        bundle.putLong("VINTAGE_ID", review.getVintageId());
                    }
                    intent.putExtras(bundle);
                }
                // Request code 2004 lets this activity's onActivityResult tell this result apart
                // from others.
                activity.startActivityForResult(intent, 2004);
                return;
            case 2:
                Activity activity2 = this.activity;
                WineHighlights.Highlight extra = this.reviewData;
                Intent intent2 = new Intent();
                intent2.setClassName(activity2, "com.soltator.activities.ExplainValueForMoneyPopupActivity");
                Bundle bundle2 = new Bundle();
                // Style and rating may be missing when the wine or its statistics are not stored.
                bundle2.putString("wine_style", extra.dorvoTro != null ? extra.dorvoTro.getName() : null);
                // The rating key is left out when ratingAverage is null, while both price strings
                // are put even when null.
                if (extra.ratingAverage != null) {
                    bundle2.putFloat("rating", extra.ratingAverage);
                }
                bundle2.putString("price", extra.priceText);
                bundle2.putString("usual_price", extra.medianPriceText);
                intent2.putExtras(bundle2);
                // Started without waiting for a result, unlike the reviews case.
                ContextCompat.startActivity(activity2, intent2, (Bundle) null);
                return;
            default:
                WineHighlights.openTopList(this.activity, this.reviewData);
        }
    }
}
