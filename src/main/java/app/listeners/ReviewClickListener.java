/*
 * Click handler for a review with two modes. Code 0 opens the reviewer's profile. Any other code
 * logs a translate event and opens TranslationActivity. It passes the review text, its language,
 * and an anchor position and height taken from the clicked view.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.activities.TranslationActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.Objects;

import app.navigation.ActivityNavigator;
import io.AnalyticsTracker;

public final class ReviewClickListener implements View.OnClickListener {
    public final int action;
    public final ReviewBackend review;
    public final ReviewsByTasteActivity.Host owner;

    public ReviewClickListener(ReviewsByTasteActivity.Host host, ReviewBackend reviewBackend, int i2) {
        this.action = i2;
        this.owner = host;
        this.review = reviewBackend;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ReviewsByTasteActivity.Host host = this.owner;
                // host.context is cast to FragmentActivity, so this mode needs a host whose
                // context is one.
                ActivityNavigator.openUserProfile((androidx.fragment.app.FragmentActivity) host.context, this.review.user.getId());
                return;
            default:
                ReviewsByTasteActivity.Host host2 = this.owner;
                Review review = this.review;
                Objects.requireNonNull(host2);
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_TRANSLATE, "Wine - Button - Translate");
                int[] iArr = new int[2];
                // getLocationInWindow fills the array with the x and y of the view's top-left
                // corner in window coordinates.
                view.getLocationInWindow(iArr);
                Intent intent = new Intent(host2.context, TranslationActivity.class);
                intent.putExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE", review.getNote());
                intent.putExtra("BUNDLE_KEY_FROM", review.getLanguage());
                // Anchor left is the view's horizontal middle. With x = 100, left padding 10 and
                // width 200, it is (100 - 10) + 200 / 2 = 190.
                intent.putExtra("BUNDLE_KEY_ANCHOR_LEFT", (iArr[0] - view.getPaddingLeft()) + (view.getWidth() / 2));
                intent.putExtra("BUNDLE_KEY_ANCHOR_TOP", iArr[1]);
                // Anchor height adds the top padding to the view height, so 48 + 8 gives 56.
                intent.putExtra("BUNDLE_KEY_ANCHOR_HEIGHT", view.getHeight() + view.getPaddingTop());
                host2.activity.startActivity(intent);
                return;
        }
    }
}
