package fenrerex;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.VintageDetailsActivity;

/**
 * The buttons under a wine's helpful reviews: 0 opens all reviews of the wine, 1 opens the rating
 * screen to add the user's own review. The host is the vintage details screen.
 */
public final class ReviewsClickListener implements View.OnClickListener {

    public final HelpfulReviewsAdapter adapter;
    public final int mode;

    public ReviewsClickListener(HelpfulReviewsAdapter adapter, int mode) {
        this.adapter = adapter;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        VintageDetailsActivity activity = (VintageDetailsActivity) adapter.host;
        if (mode == 0) {
            Intent intent = new Intent();
            intent.setClassName(activity, "com.soltator.activities.AllReviewActivity");
            intent.putExtra("VINTAGE_ID", adapter.vintageId);
            activity.startActivity(intent);
        } else {
            activity.openRating();
        }
    }
}
